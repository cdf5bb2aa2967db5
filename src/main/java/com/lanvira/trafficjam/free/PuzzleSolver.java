/*
 * Breadth-first solver for a 6x6 sliding-vehicle board, stored as a 36-character row-major string
 * with '.' for empty cells. solve dequeues states in FIFO order and scans every empty cell of each
 * one. For each empty cell it measures the empty run in all four directions, and tryMoveVehicle
 * slides the vehicle found at the end of each run, queueing new states through enqueue.
 * parentStates serves both as the visited set and as the back-pointer map that searchDepth follows
 * once a goal state is dequeued.
 */
package com.lanvira.trafficjam.free;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public final class PuzzleSolver
{

	/**
	 * Maps each seen state to the state it came from, with null for the start. Neither collection
	 * is cleared, so both carry over between solve calls on one instance.
	 */
	Map parentStates;
	Queue pendingStates;
	private String solution;

	public PuzzleSolver()
	{
		parentStates = new HashMap();
		pendingStates = new LinkedList();
	}

	// Returns '@' for positions outside the 6x6 board.
	private static char cellAt(String puzzleState, int row, int col)
	{
		if (!isInBounds(row) || !isInBounds(col))
			return '@';
		else
			return puzzleState.charAt(row * 6 + col);
	}

	private static int countEmptyCells(String puzzleState, int row, int col, int rowOffset, int colOffset)
	{
		int numEmpty;
		// The count includes the starting cell and stops at the first non-'.' cell, which is the
		// '@' from cellAt at the board edge.
		for (numEmpty = 0; cellAt(puzzleState, row + numEmpty * rowOffset, col + numEmpty * colOffset) == '.'; numEmpty++);
		return numEmpty;
	}

	private static boolean isInBounds(int index)
	{
		return index >= 0 && index < 6;
	}

	// Slides the vehicle found past the empty run into the free cells, queueing every reachable state.
	private void tryMoveVehicle(String puzzleState, int row, int col, String vehicleTypes, int numSpaces, int rowDelta,
			int colDelta, int numMoves)
	{
		// The vehicle's nearest cell lies numSpaces steps from (row, col). Example: with (3,1) and
		// (2,1) empty and 'B' at (1,1) and (0,1), countUp is 2, so vehicleRow is 1.
		int vehicleRow = row + numSpaces * rowDelta;
		int vehicleCol = col + numSpaces * colDelta;
		char vehicleType = cellAt(puzzleState, vehicleRow, vehicleCol);
		if (isCharIn(vehicleType, vehicleTypes))
		{
			// '3' and 'C' span three cells, while '2', 'B' and 'X' span two. Vertical moves pass
			// "BC" and horizontal moves pass "23X".
			int vehicleSize = isCharIn(vehicleType, "3C") ? 3 : (isCharIn(vehicleType, "2BX") ? 2 : 0 / 0);
			StringBuilder newPuzzleState = new StringBuilder(puzzleState);
			// Each step moves the head one cell forward and clears the tail cell vehicleSize
			// behind it. Continuing the example with countDown 1, numMoves is 2: the first step
			// fills (2,1) and clears (0,1), and the second fills (3,1) and clears (1,1).
			for (int move = 0; move < numMoves; move++)
			{
				vehicleRow -= rowDelta;
				vehicleCol -= colDelta;
				newPuzzleState.setCharAt(vehicleRow * 6 + vehicleCol, vehicleType);
				newPuzzleState.setCharAt(vehicleRow * 6 + vehicleCol + vehicleSize * rowDelta * 6 + vehicleSize
						* colDelta, '.');
				// Every intermediate position is queued with the original state as its parent, so
				// a slide of any length counts as one move.
				enqueue(newPuzzleState.toString(), puzzleState);
			}

		}
	}

	private void enqueue(String puzzleState, String parentPuzzleState)
	{
		// Skips states already seen, which also drops the repeated slides produced when several
		// empty cells in one run reach the same vehicle.
		if (!parentStates.containsKey(puzzleState))
		{
			parentStates.put(puzzleState, parentPuzzleState);
			pendingStates.add(puzzleState);
		}
	}

	private static boolean isCharIn(char ch, String s)
	{
		return s.indexOf(ch) != -1;
	}

	// Walks back to the start state; the state one move from the start is kept as the solution.
	private int searchDepth(String puzzleState)
	{
		String parent = (String) parentStates.get(puzzleState);
		int depth;
		if (parent == null)
			depth = 0;
		else
			depth = searchDepth(parent) + 1;
		// Printing comes after the recursive call, so the path is printed from the start state
		// forward, each state split into rows of six characters.
		System.out.println(depth);
		System.out.println(puzzleState.replaceAll("(?<=\\G.{N})".replace("N", String.valueOf(6)), "\n"));
		if (depth == 1)
			solution = puzzleState;
		return depth;
	}

	// Breadth-first search until the 'X' car reaches row 2, column 5.
	public final String solve(String initialPuzzleState)
	{
		// The start state gets a null parent, which is how searchDepth recognises depth 0.
		enqueue(initialPuzzleState, null);
		do
		{
			// If the queue empties without reaching a goal, solution keeps its previous value,
			// which is null on a fresh instance.
			if (pendingStates.isEmpty())
				break;
			String currentPuzzleState = (String) pendingStates.remove();
			boolean isSolvedPuzzleState = cellAt(currentPuzzleState, 2, 5) == 'X';
			if (isSolvedPuzzleState)
			{
				searchDepth(currentPuzzleState);
				break;
			}
			for (int i = 0; i < 6; i++)
			{
				for (int j = 0; j < 6; j++)
				{
					if (cellAt(currentPuzzleState, i, j) == '.')
					{
						int countUp = countEmptyCells(currentPuzzleState, i, j, -1, 0);
						int countDown = countEmptyCells(currentPuzzleState, i, j, 1, 0);
						int countLeft = countEmptyCells(currentPuzzleState, i, j, 0, -1);
						int countRight = countEmptyCells(currentPuzzleState, i, j, 0, 1);
						// The run through the cell is up plus down minus one, because both counts
						// include the cell itself. Vertical types are tried above and below,
						// horizontal ones to the left and right.
						tryMoveVehicle(currentPuzzleState, i, j, "BC", countUp, -1, 0, (countUp + countDown) - 1);
						tryMoveVehicle(currentPuzzleState, i, j, "BC", countDown, 1, 0, (countUp + countDown) - 1);
						tryMoveVehicle(currentPuzzleState, i, j, "23X", countLeft, 0, -1, (countLeft + countRight) - 1);
						tryMoveVehicle(currentPuzzleState, i, j, "23X", countRight, 0, 1, (countLeft + countRight) - 1);
					}
				}

			}

		} while (true);
		return solution;
	}
}
