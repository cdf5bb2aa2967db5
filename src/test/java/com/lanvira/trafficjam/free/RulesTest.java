package com.lanvira.trafficjam.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;

/** The board rules that play, hints and the shipped steps rest on. */
public class RulesTest {

	@Test
	public void parseRunsCapsRowPiecesAndGroupsColumnPieces() {
		LevelLoader.setLevelData("2222C.....C.XX..C.33322B....BB....B.");
		ArrayList runs = LevelLoader.parseRuns();
		StringBuilder found = new StringBuilder();
		for (int i = 0; i < runs.size(); i++) {
			Run run = (Run) runs.get(i);
			found.append(run.start).append('+').append(run.length).append(run.isTarget ? "X " : " ");
		}
		assertEquals("0+2 2+2 12+2X 18+3 21+2 4+3 28+2 23+2 ", found.toString());
		// A piece that starts on the last cell is kept too.
		LevelLoader.setLevelData("222");
		runs = LevelLoader.parseRuns();
		assertEquals(2, runs.size());
		assertEquals(2, ((Run) runs.get(1)).start);
	}

	@Test
	public void solverSlidesAnyDistanceInOneMoveAlongTheVehiclesAxis() {
		assertEquals("................XX..................", new PuzzleSolver().solve("............XX......................"));
		// The blocking car can only go up or down, and either way clears the row in one move.
		String next = new PuzzleSolver().solve("..........B.XX..B...................");
		assertEquals('.', next.charAt(16));
		assertEquals("XX", next.substring(12, 14));
		assertEquals('X', new PuzzleSolver().solve(next).charAt(17));
	}

	@Test
	public void solverGivesNoMoveForASolvedOrBlockedBoard() {
		assertNull(new PuzzleSolver().solve("................XX.................."));
		// A row car in front of 'X' can never leave the third row.
		assertNull(new PuzzleSolver().solve("............XX..22.................."));
	}
}
