/*
 * Turns a level string, one character per board cell, into a list of Run objects. parseRuns scans
 * the static levelData, so setLevelData must be called first. The characters '2', '3' and 'X'
 * become runs of adjacent equal characters. 'C' and 'B' cells are collected and handed to
 * groupByColumn, which adds runs built per column of a six-wide grid. The singleton instance holds
 * no state that the parsing uses.
 */
package com.lanvira.trafficjam.free;

import android.content.Context;

import java.util.ArrayList;

public final class LevelLoader {
	
			
			
			private static LevelLoader instance = null;
			public static String levelData; 
			private int step = 1;
			
			private LevelLoader(){
				
			}
			/**
			 * Returns element 1 of the array LevelStore.loadPuzzle gives for the current level; it
			 * does not set levelData.
			 */
			public static String getLevelData(Context ctxt){
			    return LevelStore.loadPuzzle(ctxt,LevelStore.currentLevel)[1];
			}
			
			public static ArrayList parseRuns(){
				ArrayList runs = new ArrayList();
				ArrayList cells = new ArrayList();
				char state = 'n';
				Run run = null;
				CellInfo cell;
				for (int i = 0; i < levelData.length(); i++) {
					if (state == 'n') {
						state = levelData.charAt(i);
						if (state == '2' || state == '3') {
							run = new Run(1, i);
						} else if (state == 'C' || state == 'B') {
							cell = new CellInfo();
							cell.symbol = state;
							cell.index = i;
							cells.add(cell);
							state = 'n';
						} else if (state == 'X') {
							run = new Run(1, i);
							run.isTarget = true;
						} else {
							state = 'n';
						}
					} else if (state == '2' || state == '3' || state == 'X') {
						// Ends the run when the character changes, when a '2' run already has 2
						// cells, or when a '3' run already has 3; 'X' runs have no cap. The i--
						// makes the loop reread this character in state 'n'. Example: "22333"
						// yields runs (length 2, start 0) and (length 3, start 2).
						if(state != levelData.charAt(i) || 
								(levelData.charAt(i) == '2' && run.length == 2) ||
		 						(levelData.charAt(i) == '3' && run.length == 3)){
							if(run != null){
								runs.add(run);
							}
							i--;
							state = 'n';
						
						} else {
							run.length++;
							run.extended = true;
						}
					}
					// Closes a run that reaches the end of the data, including one that starts on the
					// last cell.
					if(state != 'n' && i==levelData.length()-1){
						runs.add(run);
					}
				}
				
				return groupByColumn(cells,runs);
			}
			
			/**
			 * Cells arrive in index order, so each column's bin lists them top to bottom. Every
			 * third 'C' or every second 'B' in a column closes a run, and leftover cells add no
			 * run. Example: 'B' at 1 and 7 gives a run of length 2 starting at 1.
			 */
			private static ArrayList groupByColumn(ArrayList cells, ArrayList runs){
				int cols = 6;
				Bucket[] buckets = new Bucket[cols];
			
				for (int i = 0; i < buckets.length; i++) {
					buckets[i] = new Bucket();
				}

				for (int i = 0; i < cells.size(); i++) {
					int colIndex = (((CellInfo) cells.get(i)).index) % cols;
					buckets[colIndex].items.add(cells.get(i));
				}

				for (int i = 0; i < buckets.length; i++) {
					Run cRun = null;
					Run bRun = null;
					for (int j = 0; j < buckets[i].items.size(); j++) {
						if (((CellInfo) buckets[i].items.get(j)).symbol == 'C') {
							if(cRun == null){
								// Start 36 is above every index on a 36-cell board, so the first
								// cell's index always replaces it.
								cRun = new Run(0, 36);
							}
							if (((CellInfo) buckets[i].items.get(j)).index < cRun.start) {
								cRun.start = ((CellInfo) buckets[i].items.get(j)).index;
							}
							cRun.length++;
							if (cRun.length == 3) {
								runs.add(cRun);
								cRun = null;
							} 
						}else {
							if(bRun == null){
								bRun = new Run(0, 36);
							}
							if (((CellInfo) buckets[i].items.get(j)).index < bRun.start) {
								bRun.start = ((CellInfo) buckets[i].items.get(j)).index;
							}
							bRun.length++;
							if (bRun.length == 2) {
								runs.add(bRun);
								bRun = null;
							}
						}
					}
				}
				return runs;
			}
			
			
			
			
			
			public static void setLevelData(String data){
				
				levelData = data;
			}
			
			public static LevelLoader getInstance(){
				if(instance == null){
					instance = new LevelLoader();
				}
				return instance;
			}
			
}
