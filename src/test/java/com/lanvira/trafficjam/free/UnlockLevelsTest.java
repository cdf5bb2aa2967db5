package com.lanvira.trafficjam.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.tapjoy.TapjoyConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnlockLevelsTest {

	private Application app;
	private TapjoyConnect tapjoy;

	@Before
	public void setUp() throws Exception {
		Fresh.install();
		app = RuntimeEnvironment.getApplication();
		tapjoy = TapjoyConnect.getTapjoyConnectInstance();
	}

	private static UnlockLevels open() {
		UnlockLevels unlock = Robolectric.setupActivity(UnlockLevels.class);
		ShadowLooper.idleMainLooper();
		return unlock;
	}

	private static void press(UnlockLevels unlock, int button) {
		unlock.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void unlockingWith1000PointsOpensALockedLevel() {
		tapjoy.setTapPoints(1000);
		UnlockLevels unlock = open();
		TextView hints = (TextView) unlock.findViewById(R.id.hintsCount);
		assertEquals(" 1000", hints.getText().toString());

		press(unlock, R.id.ul_unlockLevels);
		assertEquals("Levels Unlocked", ShadowToast.getTextOfLatestToast());
		assertEquals(" 0", hints.getText().toString());
		LevelSelect select = Robolectric.setupActivity(LevelSelect.class);
		LevelSelectTest.tap(select, 4);
		assertEquals("4", shadowOf(select).getResultIntent().getStringExtra("SELECTED_LEVEL"));
	}

	@Test
	public void getHintsOpensTheOfferWallAndAShortOrFailedSpendUnlocksNothing() {
		UnlockLevels unlock = open();
		press(unlock, R.id.ul_getHints);
		assertEquals(1, tapjoy.offerWallRequests);
		press(unlock, R.id.ul_unlockLevels);
		assertEquals("You need 1000 Hints to Unlock all levels.", ShadowToast.getTextOfLatestToast());

		tapjoy.setTapPoints(1000);
		unlock = open();
		tapjoy.setTapPoints(999);
		press(unlock, R.id.ul_unlockLevels);
		assertEquals("Failed to Unlock Levels. Try Again.", ShadowToast.getTextOfLatestToast());
		assertFalse(LevelStore.areLevelsUnlocked(app));
		assertTrue(LevelStore.isLevelUnlocked(app, 4));

		LevelStore.unlockLevels(app);
		press(unlock, R.id.ul_unlockLevels);
		assertEquals("Already Unlocked.", ShadowToast.getTextOfLatestToast());
	}
}
