/*
 * Holds one untyped list; LevelLoader uses one per board column.
 */
package com.lanvira.trafficjam.free;

import java.util.ArrayList;

public final class Bucket {
	
	ArrayList items = new ArrayList();
}
