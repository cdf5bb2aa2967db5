/*
 * Handles messages for LevelOne on the thread whose Looper was current when it was built, and
 * dispatches on message.what. Codes 110 and 114 write message.obj into the hints count, and 110
 * also refreshes hintsPanel. Codes 111 to 113 show a dialog or a toast, but only while
 * activity.isActive is set.
 */
package com.lanvira.trafficjam.free;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LevelOneHandler extends Handler
{

	final LevelOne activity;

	LevelOneHandler(LevelOne activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if (message.what == 110)
		{
			activity.hintsPanel.refresh();
			activity.updateHintsCount(String.valueOf(message.obj));
		} else if (message.what == 111 && activity.isActive)
			activity.showDialog(221);
		else if (message.what == 112 && activity.isActive)
			Toast.makeText(activity, activity.getString(R.string.str_failedSpending), 300).show();
		else if (message.what == 113 && activity.isActive)
			Toast.makeText(activity, activity.getString(R.string.str_failedUpdating), 300).show();
		else if (message.what == 114)
			activity.updateHintsCount(String.valueOf(message.obj));
		super.handleMessage(message);
	}
}
