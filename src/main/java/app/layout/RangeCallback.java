/*
 * Callback taking a column range and reader, returning a boolean.
 */
package app.layout;

import app.codec2.BinaryReader2;

public interface RangeCallback {

	public boolean accept(int startColumn, int endColId, int endColIndex, BinaryReader2 reader) throws Exception;
}
