package com.lanvira.trafficjam.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Fresh.install();
		app = RuntimeEnvironment.getApplication();
	}

	private static View cell(LevelSelect select, int position) {
		GridView grid = (GridView) select.findViewById(R.id.gridView1);
		return grid.getAdapter().getView(position, null, grid);
	}

	// Taps the cell of `level` on page 1.
	static void tap(LevelSelect select, int level) {
		GridView grid = (GridView) select.findViewById(R.id.gridView1);
		ListAdapter adapter = grid.getAdapter();
		grid.performItemClick(cell(select, level - 1), level - 1, adapter.getItemId(level - 1));
	}

	private static void assertCell(LevelSelect select, int level, String stat, int icon) {
		View cell = cell(select, level - 1);
		assertEquals("" + level, ((TextView) cell.findViewById(R.id.textView1)).getText().toString());
		assertEquals(stat, ((TextView) cell.findViewById(R.id.lvStat)).getText().toString());
		assertEquals(icon, shadowOf(((ImageView) cell.findViewById(R.id.starLockImgView)).getDrawable())
				.getCreatedFromResId());
	}

	@Test
	public void pageOneListsTheLevelsWithTheirRecordsAndIcons() {
		LevelStore.saveResult(app, 1, 1);
		LevelStore.saveResult(app, 2, 5);
		LevelSelect select = Robolectric.setupActivity(LevelSelect.class);
		assertEquals("1 to 100", ((TextView) select.findViewById(R.id.levelsText)).getText().toString());
		assertEquals(30, ((GridView) select.findViewById(R.id.gridView1)).getAdapter().getCount());
		assertCell(select, 1, "1/1", R.drawable.star);
		assertCell(select, 2, "5/2", R.drawable.tick);
		assertCell(select, 3, "0/2", R.drawable.dummy);
		assertCell(select, 4, "0/2", R.drawable.lock);
	}

	@Test
	public void upSetAndDownSetTurnThePages() {
		LevelSelect select = Robolectric.setupActivity(LevelSelect.class);
		TextView pages = (TextView) select.findViewById(R.id.levelsText);
		select.downSet(null);
		assertEquals("1 to 100", pages.getText().toString());
		select.upSet(null);
		assertEquals("101 to 200", pages.getText().toString());
		for (int page = 2; page < 30; page++)
			select.upSet(null);
		assertEquals("2701 to 2760", pages.getText().toString());
		select.downSet(null);
		assertEquals("2601 to 2700", pages.getText().toString());
	}

	@Test
	public void tappingAnOpenLevelReturnsIt() {
		LevelSelect select = Robolectric.setupActivity(LevelSelect.class);
		tap(select, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals("1", shadowOf(select).getResultIntent().getStringExtra("SELECTED_LEVEL"));
	}

	@Test
	public void tappingALockedLevelShowsTheLockDialogThatLeadsToUnlockLevels() {
		LevelSelect select = Robolectric.setupActivity(LevelSelect.class);
		tap(select, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.str_levelLocked), shadowOf(dialog).getTitle().toString());
		assertNull(shadowOf(select).getResultIntent());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(UnlockLevels.class.getName(),
				shadowOf(select).getNextStartedActivity().getComponent().getClassName());
	}
}
