/*
 * A binary record holding a piece position, a length with a compression flag, and a symbol
 * payload. The payload is built from a symbol-code table entry or taken from previously cached
 * data. writeTo emits a zero short, the length word and another zero short.
 */
package app.layout;

import java.util.ArrayList;
import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public final class SymbolRecord implements Writable {

	@Override
	public final void writeTo(DataWriter writer) throws Exception {
		// When not compressed, the length is written doubled with bit 0x40000000 set. Example:
		// length 10 becomes 20 | 0x40000000, which the reading constructor turns back into (20) /
		// 2 = 10.
		writer.writeShort((short) 0);
		if (this.compressed) {
			writer.writeInt(this.length);
		}
		else {
			writer.writeInt(this.length * 2 | 0x40000000);
		}
		writer.writeShort((short) 0);
	}

	public static int[] symbolCodes = new int[]{
		0,
		0,
		0,
		0,
		9730,
		9219,
		9220,
		9221,
		9222,
		9223,
		9224,
		9225,
		9738,
		0,
		9228,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		9238,
		9239,
		0,
		0,
		0,
		9755,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		9251,
		0,
		0,
		0,
		0,
		0,
		0,
		9258,
		0,
		0,
		0,
		0,
		0,
		9264,
		9265,
		0,
		9267,
		9268,
		9269,
		9270,
		9271,
		9272,
		0,
		0,
		9275,
		0,
		0,
		0,
		2103,
		2049,
		2050,
		0,
		0,
		0,
		2054,
		0,
		0,
		0,
		2058,
		0,
		10764,
		2136,
		10329,
		0,
		0,
		0,
		10803,
		0,
		2101,
		2102,
		2103,
		2104,
		2105,
		2106,
		2107,
		2108,
		0,
		10814,
		0,
		0,
		0,
		10818,
		0,
		10820,
		0,
		10822,
		0,
		10824,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		10835,
		2132,
		2133,
		2134,
		11776,
		9792,
		0,
		0,
		0,
		0,
		0,
		0,
		0
	};

	/**
	 * Builds a record directly with an empty payload instead of reading one.
	 */
	public SymbolRecord(int start, int end, int length, boolean compressed) {
		position = new IntRange2(start, end);
		this.length = length;
		this.compressed = compressed;
		data = new ByteArrayKey();
	}

	public SymbolRecord(BinaryReader2 reader, int startPos, int endPos, ArrayList<ByteArrayKey> lastCacheData, int fileMagic) throws Exception {
		position = new IntRange2(startPos, endPos);
		reader.readShort();
		int value = reader.readInt();
		// When isWord95 is true the record is never compressed, and the raw value is kept as the
		// length.
		this.compressed = (!FileInformationBlock.isWord95(fileMagic) && (value & 0x40000000) == 0);
		this.length = this.compressed || FileInformationBlock.isWord95(fileMagic) ? value : (value & 0x3fffffff) / 2;
		short num = reader.readShort();
		// an even value indexes the built-in symbol table, an odd one the cached data
		if ((num & 1) == 0) {
			// (num & 0xfe) >> 1 gives an index of 0..127. Example: num 0x0304 gives index 2, and
			// its high byte 0x03 becomes the third payload byte after the code's low and high
			// bytes.
			int num2 = symbolCodes[(num & 0xfe) >> 1];
			byte[] bytes = new byte[]{
				(byte) num2,
				(byte) (num2 >> 8),
				(byte) (num >> 8)
			};
			data = new ByteArrayKey(bytes);
			return;
		}
		// Clearing bit 0 and halving selects the cache entry. Example: num 5 gives (5 & 0xfffe) >>
		// 1 = 2.
		data = lastCacheData.get((num & 0xfffe) >> 1);
	}
	public IntRange2 position;
	public int length;
	public boolean compressed;
	public ByteArrayKey data;
}
