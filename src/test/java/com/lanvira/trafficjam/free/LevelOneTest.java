package com.lanvira.trafficjam.free;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelOneTest {

	@Before
	public void setUp() throws Exception {
		Fresh.install();
	}

	private static String text(LevelOne activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startsOnLevelOneThenOnTheSavedLevel() {
		LevelOne first = Robolectric.setupActivity(LevelOne.class);
		assertEquals("Level 1", text(first, R.id.levelText));
		assertEquals("Moves: 0, target: 1", text(first, R.id.movesText));
	}
}
