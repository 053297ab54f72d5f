/*
 * Pairs a value with a one-byte type tag; the byte-range and format fields start unset.
 */
package app.chart;

public class TypedValue3 {
	public byte type;
	public Object value;
	public byte[] bytes;
	public int offset, length;
	public boolean hasData;
	public CacheEntryLoader format;

	public TypedValue3(Object v, byte ty) {
		value = v;
		type = ty;

	}
}
