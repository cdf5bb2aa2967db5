package com.lanvira.trafficjam.free;

/**
 * Pairs a symbol with a count, with no behaviour.
 */
public final class CellInfo
{

	int count;
	char symbol;
}
