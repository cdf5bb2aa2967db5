/*
 * Single SQLite helper for puzzles.db, which holds the puzzles table. The first time a database is
 * requested, onCreate runs each line of the raw resource fo as one SQL statement, and onUpgrade
 * just repeats that. The query methods read columns by position, and saveLevelResult updates the
 * record column of one row.
 */
package com.lanvira.trafficjam.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class PuzzleDatabase extends SQLiteOpenHelper {

	private static PuzzleDatabase instance;

	private Context context;
	
	public static ArrayList pendingStatements = new ArrayList();

	private PuzzleDatabase(Context context) {
		super(context, "puzzles.db", null, 1);
		this.context = context;
	}   

	/**
	 * Synchronized so that two threads cannot both create a helper. The context from the first
	 * call is kept for later resource reads.
	 */
	public synchronized static PuzzleDatabase getInstance(Context ctxt) {
		if (instance == null) {
			instance = new PuzzleDatabase(ctxt);
		}
		return instance;
	}
	
	
	
	public final int getLevelStatus(int id){
	
		// Returns column 3 of the matching row, or 0 when no row has that id.
		String sqlStatement = "SELECT * FROM puzzles where _id = "+id+";";
	
		SQLiteDatabase sqlDb = getWritableDatabase();
		Cursor cursor = sqlDb.rawQuery(sqlStatement,null);
		int record = 0; 
		if (cursor.moveToFirst()) {
			
			record = cursor.getInt(3);
		}
		if (cursor != null && !cursor.isClosed()) {
	        cursor.close();
	    }
		return record;
	}
	
	/**
	 * The caller owns the returned cursor and must close it, as LevelSelect does.
	 */
	public final Cursor queryPuzzles(String statement){
		SQLiteDatabase sqlDb = getWritableDatabase();
		return sqlDb.rawQuery(statement,null);
	}
	
	public final void saveLevelResult(int id,int steps){
		SQLiteDatabase sqlDb = getWritableDatabase();
		ContentValues vals = new ContentValues();
		vals.put("record", steps);
		sqlDb.update("puzzles", vals, "_id=?", new String[]{String.valueOf(id)});
	}
	
	public final long countPuzzles(){
		return DatabaseUtils.queryNumEntries(getWritableDatabase(), "puzzles");
	}

	public final long getTotalScore(){
		// SQLite divides integers here, so steps 5 and record 10 give 500. A row whose record is 0
		// yields NULL, which sum skips.
		String statement = "select sum(1000*steps/record) from puzzles;";
		SQLiteDatabase sqlDb = getWritableDatabase();
		Cursor c = sqlDb.rawQuery(statement,null);
		long score = 0;
		if(c.moveToFirst()){
			score =  c.getLong(0);
		}
		if (c != null && !c.isClosed()) {
	        c.close();
	    }
		return score;
	}
	
	
	public final String[] queryPuzzle(String queryString){
		String[] toReturn = new String[4];
		SQLiteDatabase sqlDb = getWritableDatabase();
		Cursor cursor = sqlDb.rawQuery(queryString,null);
		 
		// With no matching row, all four entries stay null.
		if (cursor.moveToFirst()) {
			toReturn[0] = cursor.getString(0);
			toReturn[1] = cursor.getString(1);
			toReturn[2] = cursor.getString(2);
			toReturn[3] = cursor.getString(3);
		}
		if (cursor != null && !cursor.isClosed()) {
	        cursor.close();
	    }
		
		return toReturn;
		
	}
	
	

	@Override
	public final void onCreate(SQLiteDatabase db) {
		Log.d("xAx","onCreate ::: DB");
		
		InputStream inputStream = context.getResources().openRawResource(R.raw.fo);
		BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
		String line;
		
		try {
			// Each line must be one complete statement. An IOException stops reading, but the
			// lines already read still run.
			while ((line = in.readLine()) != null){
				pendingStatements.add(line);
			}
			in.close();
			inputStream.close();
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for(int i=0;i<pendingStatements.size();i++){
			try {
				// A failing statement is logged and skipped, so the rest still run.
				db.execSQL((String)pendingStatements.get(i));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		// The list is static, so clearing it keeps a later onCreate from rerunning these lines.
		pendingStatements.clear();
		
	}
	public static void openDatabase(){
		
	}
	public static void createDatabase(){
		
	}
	
	
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		onCreate(db);
	}
	

}
