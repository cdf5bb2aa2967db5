/*
 * Updates the hintsCount text of UnlockLevels from message.obj, with a leading space, for codes
 * 110 and 111. Code 111 also stores the levels-unlocked flag and shows a toast.
 */
package com.lanvira.trafficjam.free;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

final class UnlockLevelsHandler extends Handler
{

	final UnlockLevels activity;

	UnlockLevelsHandler(UnlockLevels activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if (message.what == 110)
		{
			((TextView) activity.findViewById(R.id.hintsCount)).setText((new StringBuilder()).append(" ")
					.append(message.obj).toString());
		} else if (message.what == 111)
		{
			// Writes the "levels_unlocked" preference that LevelStore.areLevelsUnlocked reads, so
			// the unlock outlasts this screen.
			LevelStore.unlockLevels(activity.getApplicationContext());
			((TextView) activity.findViewById(R.id.hintsCount)).setText((new StringBuilder()).append(" ")
					.append(message.obj).toString());
			Toast.makeText(activity.getApplicationContext(), "Levels Unlocked", 200).show();
		}
		super.handleMessage(message);
	}
}
