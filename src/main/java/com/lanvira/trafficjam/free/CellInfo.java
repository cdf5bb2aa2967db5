package com.lanvira.trafficjam.free;

/**
 * Pairs a symbol with its cell index, with no behaviour.
 */
public final class CellInfo
{

	int index;
	char symbol;
}
