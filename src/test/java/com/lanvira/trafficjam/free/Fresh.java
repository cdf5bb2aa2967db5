package com.lanvira.trafficjam.free;

import com.openfeint.api.OpenFeint;
import com.tapjoy.TapjoyConnect;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Puts the app's static state back to a fresh install before each test. */
final class Fresh {

	static void install() throws Exception {
		Field db = PuzzleDatabase.class.getDeclaredField("instance");
		db.setAccessible(true);
		db.set(null, null);
		LevelStore.currentLevel = 1;
		TapjoyConnect.getTapjoyConnectInstance().setTapPoints(0);
		OpenFeint.unlockedAchievements.clear();
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
	}
}
