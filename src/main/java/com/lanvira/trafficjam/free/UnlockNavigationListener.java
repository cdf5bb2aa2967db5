/*
 * Dialog button listener that starts UnlockLevels from the LevelSelect it was given. LevelSelect
 * attaches it to the unlock-all button of its locked-level dialog.
 */
package com.lanvira.trafficjam.free;

import android.content.DialogInterface;
import android.content.Intent;

final class UnlockNavigationListener implements DialogInterface.OnClickListener {
    final LevelSelect levelSelect;

    UnlockNavigationListener(LevelSelect levelSelect) {
        this.levelSelect = levelSelect;
    }

    public void onClick(DialogInterface dialog, int which) {
    	Intent intent = new Intent(levelSelect, UnlockLevels.class);
    	levelSelect.startActivity(intent);
    	
    	
    }
}
