/*
 * Static helpers that keep game progress and settings in two stores. The SharedPreferences file
 * "game_prefs" holds the flags, the sound setting and the saved level, and PuzzleDatabase holds
 * puzzle rows and per-level results. currentLevel is shared static state: nextLevel and
 * previousLevel move it and save it each time, while loadCurrentLevel only reads the saved value
 * back. Each database helper makes its calls in the same order: getInstance, createDatabase,
 * openDatabase, then the query.
 */
package com.lanvira.trafficjam.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LevelStore
{

	/**
	 * Read-only map from level numbers (10 up to 2760) to code strings, built once in the static
	 * block. Its highest key matches the 2760 bound in nextLevel.
	 */
	public static final Map levelCodes;
	/**
	 * The level in play, kept between 1 and 2760 by nextLevel and previousLevel. It starts at 1
	 * and is not filled from preferences in this class.
	 */
	static int currentLevel = 1;
	public static boolean initialized = false;

	static
	{
		HashMap hashmap = new HashMap();
		hashmap.put(10, "1452282");
		hashmap.put(50, "1452292");
		hashmap.put(100, "1452302");
		hashmap.put(200, "1452312");
		hashmap.put(300, "1452322");
		hashmap.put(400, "1452332");
		hashmap.put(500, "1452342");
		hashmap.put(600, "1452352");
		hashmap.put(700, "1452362");
		hashmap.put(800, "1452372");
		hashmap.put(900, "1452382");
		hashmap.put(1000, "1452392");
		hashmap.put(1100, "1452402");
		hashmap.put(1200, "1452412");
		hashmap.put(1300, "1452422");
		hashmap.put(1400, "1452432");
		hashmap.put(1500, "1452442");
		hashmap.put(1600, "1452452");
		hashmap.put(1700, "1452462");
		hashmap.put(1800, "1452472");
		hashmap.put(1900, "1452482");
		hashmap.put(2000, "1452492");
		hashmap.put(2100, "1452502");
		hashmap.put(2200, "1452512");
		hashmap.put(2300, "1452522");
		hashmap.put(2400, "1452532");
		hashmap.put(2500, "1452542");
		hashmap.put(2600, "1452552");
		hashmap.put(2700, "1452562");
		hashmap.put(2760, "1452572");
		levelCodes = Collections.unmodifiableMap(hashmap);
		// Set only after levelCodes is assigned, so a true value means the map is ready.
		initialized = true;
	}

	public static void saveResult(Context context, int level, int result)
	{
		PuzzleDatabase db = PuzzleDatabase.getInstance(context);
		PuzzleDatabase.createDatabase();
		PuzzleDatabase.openDatabase();
		db.saveLevelResult(level, result);
		db.close();
	}

	public static int getLevelStatus(Context context, int level)
	{
		PuzzleDatabase db = PuzzleDatabase.getInstance(context);
		PuzzleDatabase.createDatabase();
		PuzzleDatabase.openDatabase();
		int status = db.getLevelStatus(level);
		db.close();
		return status;
	}

	public static boolean isLevelUnlocked(Context context, int level)
	{
		if (areLevelsUnlocked(context))
			return false;
		return level != 1 && getLevelStatus(context, level - 1) == 0;
	}

	static void unlockLevels(Context context)
	{
		// commit() writes synchronously, so each flag setter here has stored the value by the time
		// it returns.
		SharedPreferences.Editor editor = context.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).edit();
		editor.putBoolean("levels_unlocked", true);
		editor.commit();
	}

	static boolean areLevelsUnlocked(Context context)
	{
		return context.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).getBoolean("levels_unlocked", false);
	}

	static void markAppRated(Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).edit();
		editor.putBoolean("app_rated", true);
		editor.commit();
	}
	
	static boolean isAppRated(Context context)
	{
		return context.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).getBoolean("app_rated", false);
	}

	
	static void markGameInfoSeen(Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).edit();
		editor.putBoolean("game_info", true);
		editor.commit();
	}

	static boolean isGameInfoSeen(Context context)
	{
		return context.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).getBoolean("game_info", false);
	}

	public static void toggleSound(Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).edit();
		// Flips the stored value. Because isSoundEnabled defaults to true, the first toggle on a
		// fresh install turns sound off.
		editor.putBoolean("sound_pref", !isSoundEnabled(context));
		editor.commit();
	}

	static boolean isSoundEnabled(Context context)
	{
		// Sound defaults to on, while every other flag here defaults to false.
		return context.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).getBoolean("sound_pref", true);
	}

	public static boolean nextLevel(Context context)
	{
		// At the upper bound nothing changes and nothing is saved. For example, at 2759 it moves
		// to 2760, saves and returns true, while at 2760 it returns false.
		if (currentLevel >= 2760)
		{
			return false;
		} else
		{
			currentLevel += 1;
			saveCurrentLevel(context);
			return true;
		}
	}

	public static boolean previousLevel(Context context)
	{
		// Mirrors nextLevel at the lower bound: at 1 it returns false without saving.
		if (currentLevel <= 1)
		{
			return false;
		} else
		{
			currentLevel -= 1;
			saveCurrentLevel(context);
			return true;
		}
	}

	static void saveCurrentLevel(Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).edit();
		editor.putInt("current_level", currentLevel);
		editor.commit();
	}

	static int loadCurrentLevel(Context context)
	{
		// Defaults to 1 when nothing was saved. The value is only returned, not copied into
		// currentLevel.
		return context.getSharedPreferences("game_prefs", Context.MODE_PRIVATE).getInt("current_level", 1);
	}
	
	public static String[] loadPuzzle(Context context, int level)
	{
		PuzzleDatabase db = PuzzleDatabase.getInstance(context);
		PuzzleDatabase.createDatabase();
		PuzzleDatabase.openDatabase();
		StringBuilder qs = new StringBuilder();
		qs.append("SELECT * FROM puzzles");
		// Selects the single row whose _id equals the level number.
		qs.append(" where _id = " + level);
		qs.append(";");
		String[] puzzles = db.queryPuzzle(qs.toString());
		db.close();
		return puzzles;
	}
	

	public static long getPuzzleCount(Context context)
	{
		PuzzleDatabase db = PuzzleDatabase.getInstance(context);
		PuzzleDatabase.createDatabase();
		PuzzleDatabase.openDatabase();
		long puzzles = db.countPuzzles();
		db.close();
		return puzzles;
	}

	public static int getPageNumber()
	{
		// Pages are 100 levels wide. For example, currentLevel 250 gives 249 / 100 + 1 = 3, and 100
		// gives 99 / 100 + 1 = 1.
		return (LevelStore.currentLevel - 1) / 100 + 1;
	}

	public static Cursor loadPuzzlesForPage(Context context, int pageNo)
	{
		PuzzleDatabase db = PuzzleDatabase.getInstance(context);
		PuzzleDatabase.createDatabase();
		PuzzleDatabase.openDatabase();
		StringBuilder qs = new StringBuilder();
		// Page pageNo covers ids pageNo*100-99 through pageNo*100. For example, page 3 gives 201
		// to 300, the same grouping getPageNumber uses.
		int startRow = pageNo * 100;
		startRow -= 100 - 1;
		int endRow = pageNo * 100;
		qs.append("SELECT * FROM puzzles");
		qs.append(" where _id >= " + startRow);
		qs.append(" and _id <= " + endRow);
		qs.append(";");
		// The Cursor is handed to the caller without calling close, so the caller reads rows from
		// it.
		Cursor puzzles = db.queryPuzzles(qs.toString());
		return puzzles;
	}

}
