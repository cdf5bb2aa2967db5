package com.lanvira.trafficjam.free;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LevelOne's hint button and hint count. It stays hidden until the player's hints are known.
 */
public final class HintsPanel extends LinearLayout {

	public HintsPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void refresh() {
		setVisibility(VISIBLE);
	}
}
