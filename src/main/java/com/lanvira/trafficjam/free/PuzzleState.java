/*
 * Plain holder of a name, an int grid, height, width, row and column.
 */
package com.lanvira.trafficjam.free;

public final class PuzzleState
{
    String name;
    int height;
    int width;
    int[][] grid;
    int column;
    int row;
}
