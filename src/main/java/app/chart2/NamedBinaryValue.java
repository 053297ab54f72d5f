/*
 * Pairs a block of raw bytes and its type byte with a name. The name is exposed as the label
 * through a LanguageTag it wraps. The class also keeps three integer-keyed maps that start empty.
 */
package app.chart2;

import app.collections2.LookupMap;

public class NamedBinaryValue implements Labeled {

	public final byte type;

	public final byte[] data;

	public final boolean embedded;

	public final int size;

	public final Labeled base;

	public final LookupMap<Integer, byte[]> byteCache = new LookupMap<Integer, byte[]>();

	public final LookupMap<Integer, byte[]> dataCache = new LookupMap<Integer, byte[]>();

	public final LookupMap<Integer, String> nameCache = new LookupMap<Integer, String>();

	public NamedBinaryValue(String _name, byte typeId, byte[] data, int size, boolean embedded) {
		this.base = new LanguageTag(_name);
		this.type = typeId;
		this.data = data;
		this.size = size;
		this.embedded = embedded;
	}

	@Override
	public final String getLabel() {
		return this.base.getLabel();
	}

	public final String lookupString(int index) {
		// An index with no cached name gives the empty string rather than null.
		return this.nameCache.containsKey(index) ? this.nameCache.get(index) : "";
	}

}
