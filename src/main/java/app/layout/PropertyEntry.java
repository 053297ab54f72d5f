package app.layout;

import app.codec2.FloatRect;

/**
 * Pairs a group element with a target rectangle and a long value.
 */
public final class PropertyEntry {
	public GroupElement owner;
	public FloatRect target;
	public long value = 0L;

	public PropertyEntry(GroupElement paramNodeList,
			FloatRect paramRectangleF, long paramLong,
			FloatRect paramString) {
		owner = paramNodeList;
		target = paramRectangleF;
		value = paramLong;
	}
}
