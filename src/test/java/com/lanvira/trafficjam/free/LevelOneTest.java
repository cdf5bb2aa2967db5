package com.lanvira.trafficjam.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.openfeint.api.OpenFeint;
import com.tapjoy.TapjoyConnect;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelOneTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Fresh.install();
		app = RuntimeEnvironment.getApplication();
	}

	private LevelOne startOn(int level) {
		LevelStore.currentLevel = level;
		LevelStore.saveCurrentLevel(app);
		LevelStore.currentLevel = 1;
		return Robolectric.setupActivity(LevelOne.class);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// Drags the vehicle on `cell` by whole cells, as a finger would.
	private static void drag(LevelOne activity, int cell, int cols, int rows) {
		View board = activity.findViewById(R.id.board);
		float size = Math.min(board.getWidth(), board.getHeight()) / 6f;
		float x = (cell % 6 + 0.5f) * size;
		float y = (cell / 6 + 0.5f) * size;
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + cols * size / 2, y + rows * size / 2, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + cols * size, y + rows * size, 0));
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void startsOnLevelOneWithTheGameInfoOnceThenOnTheSavedLevel() {
		assertTrue(app instanceof UnblockItApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LevelOne.class.getName(), launch.getComponent().getClassName());
		LevelOne first = Robolectric.buildActivity(LevelOne.class, launch).setup().get();
		assertEquals("Level 1", text(first, R.id.levelText));
		assertEquals("Moves: 0, target: 1", text(first, R.id.movesText));
		assertEquals(app.getString(R.string.str_gameInfo), latestMessage());
		assertEquals("B.....B......XX......B..333BB.....B.", LevelLoader.levelData);

		ShadowAlertDialog.reset();
		LevelOne again = startOn(3);
		assertEquals("Level 3", text(again, R.id.levelText));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void dragMovesAVehicleAlongItsAxisIntoFreeCellsOnly() {
		LevelOne activity = startOn(1);
		drag(activity, 0, 0, 3);
		assertEquals("............BXX...B..B..333BB.....B.", LevelLoader.levelData);
		drag(activity, 24, 2, 0);
		drag(activity, 18, 1, 0);
		assertEquals("............BXX...B..B..333BB.....B.", LevelLoader.levelData);
		assertEquals("Moves: 1, target: 1", text(activity, R.id.movesText));
	}

	@Test
	public void solvingSavesTheBestRecordAndShowsTheTotalScore() {
		LevelOne activity = startOn(1);
		drag(activity, 0, 0, 1);
		drag(activity, 13, 3, 0);
		assertEquals(2, LevelStore.getLevelStatus(app, 1));
		AlertDialog solved = (AlertDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
		assertEquals("Solved in 2 moves! Total score: 500", shadowOf(solved).getMessage().toString());

		click(solved, DialogInterface.BUTTON_NEGATIVE);
		drag(activity, 13, 3, 0);
		assertEquals(1, LevelStore.getLevelStatus(app, 1));
		activity.restartLevel(null);
		drag(activity, 0, 0, 1);
		drag(activity, 13, 3, 0);
		assertEquals(1, LevelStore.getLevelStatus(app, 1));
		assertTrue(OpenFeint.unlockedAchievements.isEmpty());
	}

	@Test
	public void ratePromptAsksUntilTheGameIsRated() {
		LevelOne activity = startOn(1);
		drag(activity, 13, 3, 0);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(LevelStore.isAppRated(app));

		activity.restartLevel(null);
		drag(activity, 13, 3, 0);
		assertEquals(app.getString(R.string.str_rateMessage), latestMessage());
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(LevelStore.isAppRated(app));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.lanvira.trafficjam.free", store.getDataString());

		activity.restartLevel(null);
		drag(activity, 13, 3, 0);
		assertEquals("Solved in 1 moves! Total score: 1000", latestMessage());
	}

	@Test
	public void nextStopsAtTheLastLevelAndTheLevelSurvivesARestart() {
		LevelOne activity = startOn(29);
		activity.findViewById(R.id.next).performClick();
		activity.findViewById(R.id.next).performClick();
		assertEquals("Level 30", text(activity, R.id.levelText));

		LevelOne restarted = startOn(LevelStore.loadCurrentLevel(app));
		assertEquals("Level 30", text(restarted, R.id.levelText));
		restarted.findViewById(R.id.previous).performClick();
		assertEquals("Level 29", text(restarted, R.id.levelText));
	}

	@Test
	public void levelSelectRoundTripPlaysTheSelectedLevel() {
		LevelOne activity = startOn(2);
		activity.findViewById(R.id.levels).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		LevelSelect select = Robolectric.buildActivity(LevelSelect.class, opened).setup().get();
		LevelSelectTest.tap(select, 1);

		shadowOf(activity).receiveResult(opened, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("Level 1", text(activity, R.id.levelText));
		assertEquals(1, LevelStore.loadCurrentLevel(app));
	}

	@Test
	public void soundToggleStopsAndRestartsTheMusic() throws Exception {
		LevelOne activity = startOn(1);
		Field player = LevelOne.class.getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		assertTrue(((MediaPlayer) player.get(activity)).isPlaying());

		shadowOf(activity).clickMenuItem(333);
		assertFalse(LevelStore.isSoundEnabled(app));
		assertNull(player.get(activity));
		shadowOf(activity).clickMenuItem(333);
		assertTrue(((MediaPlayer) player.get(activity)).isPlaying());
	}

	@Test
	public void aPaidHintPlaysTheSolversNextMove() {
		TapjoyConnect.getTapjoyConnectInstance().setTapPoints(2);
		LevelOne activity = startOn(2);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, activity.hintsPanel.getVisibility());
		assertEquals("2", text(activity, R.id.hintsCount));
		String next = new PuzzleSolver().solve(LevelLoader.levelData);

		activity.findViewById(R.id.hint).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("1", text(activity, R.id.hintsCount));
		click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(next, LevelLoader.levelData);
		assertEquals("Moves: 1, target: 2", text(activity, R.id.movesText));
	}

	@Test
	public void withoutPointsAHintFailsAndTheBoardStays() {
		LevelOne activity = startOn(2);
		String board = LevelLoader.levelData;
		activity.findViewById(R.id.hint).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.str_failedSpending), ShadowToast.getTextOfLatestToast());
		assertEquals(board, LevelLoader.levelData);
	}

	@Test
	public void hintsSolveAMilestoneLevelAndUnlockItsAchievement() {
		TapjoyConnect.getTapjoyConnectInstance().setTapPoints(10);
		LevelOne activity = startOn(10);
		for (int hint = 0; LevelLoader.levelData.charAt(17) != 'X' && hint < 10; hint++) {
			activity.findViewById(R.id.hint).performClick();
			ShadowLooper.idleMainLooper();
			click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		}
		assertNotNull(LevelStore.levelCodes.get(10));
		assertTrue(OpenFeint.unlockedAchievements.contains("1452282"));
		assertEquals(4, LevelStore.getLevelStatus(app, 10));
	}
}
