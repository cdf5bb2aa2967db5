package com.lanvira.trafficjam.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * LevelOne's 6x6 board. It draws the runs of LevelLoader.levelData and slides the vehicle the
 * player drags along its axis into free cells; a drag that moves it tells LevelOne.onMove.
 */
public final class BoardView extends View {

	private final Paint paint = new Paint();
	private ArrayList runs = new ArrayList();
	private Run dragged;
	private float downX;
	private float downY;
	private int offset;
	private int minOffset;
	private int maxOffset;

	public BoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setRuns(ArrayList runs) {
		this.runs = runs;
		dragged = null;
		invalidate();
	}

	// Runs from '2', '3' and 'X' lie along a row; those from 'B' and 'C' along a column.
	private static boolean isHorizontal(Run run) {
		return "23X".indexOf(LevelLoader.levelData.charAt(run.start)) != -1;
	}

	private float cellSize() {
		return Math.min(getWidth(), getHeight()) / 6f;
	}

	// Cell of the run's k-th position along its axis, or -1 off the board.
	private static int cellOf(Run run, int k) {
		int row = run.start / 6 + (isHorizontal(run) ? 0 : k);
		int col = run.start % 6 + (isHorizontal(run) ? k : 0);
		return row < 0 || row > 5 || col < 0 || col > 5 ? -1 : row * 6 + col;
	}

	// How many free cells lie before (direction -1) or after (direction 1) the run.
	private static int freeCells(Run run, int direction) {
		int n = 0;
		while (true) {
			int cell = cellOf(run, direction < 0 ? -(n + 1) : run.length + n);
			if (cell < 0 || LevelLoader.levelData.charAt(cell) != '.')
				return n;
			n++;
		}
	}

	private Run runAt(int cell) {
		for (int i = 0; i < runs.size(); i++) {
			Run run = (Run) runs.get(i);
			for (int k = 0; k < run.length; k++) {
				if (cellOf(run, k) == cell)
					return run;
			}
		}
		return null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = cellSize();
		paint.setColor(Color.DKGRAY);
		canvas.drawRect(0, 0, 6 * cell, 6 * cell, paint);
		// The exit, at the right edge of the third row.
		paint.setColor(Color.YELLOW);
		canvas.drawRect(6 * cell - cell / 8, 2 * cell, 6 * cell, 3 * cell, paint);
		for (int i = 0; i < runs.size(); i++) {
			Run run = (Run) runs.get(i);
			boolean horizontal = isHorizontal(run);
			int shift = run == dragged ? offset : 0;
			float left = (run.start % 6 + (horizontal ? shift : 0)) * cell;
			float top = (run.start / 6 + (horizontal ? 0 : shift)) * cell;
			paint.setColor(run.isTarget ? Color.RED : horizontal ? Color.rgb(60, 120, 220) : Color.rgb(60, 170, 90));
			canvas.drawRect(left + 3, top + 3, left + (horizontal ? run.length : 1) * cell - 3,
					top + (horizontal ? 1 : run.length) * cell - 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float cell = cellSize();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			int col = (int) (event.getX() / cell);
			int row = (int) (event.getY() / cell);
			dragged = col < 6 && row < 6 ? runAt(row * 6 + col) : null;
			if (dragged == null)
				return false;
			downX = event.getX();
			downY = event.getY();
			offset = 0;
			minOffset = -freeCells(dragged, -1);
			maxOffset = freeCells(dragged, 1);
			return true;
		}
		if (dragged == null)
			return false;
		float moved = isHorizontal(dragged) ? event.getX() - downX : event.getY() - downY;
		offset = Math.max(minOffset, Math.min(maxOffset, Math.round(moved / cell)));
		if (event.getActionMasked() == MotionEvent.ACTION_UP && offset != 0) {
			StringBuilder board = new StringBuilder(LevelLoader.levelData);
			char symbol = board.charAt(dragged.start);
			for (int k = 0; k < dragged.length; k++)
				board.setCharAt(cellOf(dragged, k), '.');
			for (int k = 0; k < dragged.length; k++)
				board.setCharAt(cellOf(dragged, k + offset), symbol);
			LevelLoader.setLevelData(board.toString());
			setRuns(LevelLoader.parseRuns());
			((LevelOne) getContext()).onMove();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP
				|| event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			dragged = null;
		}
		invalidate();
		return true;
	}
}
