/*
 * indexOf returns the stored int for a known span and 0 otherwise, so 0 also means unknown.
 */
package app.layout;

import app.codec2.IntValueMap;

public final class ObjectIdTable {
	public Object[] slots;
	public IntValueMap<Span> indexMap;
	public int count;
	
	public ObjectIdTable() {
		slots = new Object[6];
		indexMap = new IntValueMap<Span>();
		count = 0;
	}

	public final int indexOf(Span item) {
		return indexMap.findIndex(item) >= 0 ? indexMap.get(item) : 0;
	}
}
