package app.chart;

import java.util.HashMap;

/**
 * The Board's tracking state for the formula being evaluated: the stack frame it spans, the start
 * and end cells it tracks with their visited maps, the per-offset caches and the references built
 * so far.
 */
public class CacheState {
	public int frameStart;
	public int frameEnd;
	public long startKey;
	public long endKey;
	public boolean trackStart;
	public boolean trackEnd;
	public HashMap startVisited;
	public HashMap endVisited;
	public HashMap caches;
	public HashMap references = new HashMap();
}
