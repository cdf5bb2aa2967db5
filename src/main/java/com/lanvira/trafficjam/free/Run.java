/*
 * Plain record of one run: its length, starting cell index and flags that LevelLoader sets.
 */
package com.lanvira.trafficjam.free;

public final class Run {

	int length;
	int start;
	boolean done;
	boolean extended = false;
	boolean isTarget;
	int index;
	
	public Run(int length, int start) {
		this.length = length;
		this.start = start;
		this.done = false;
	}
}
