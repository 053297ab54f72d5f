/*
 * Reads a property table whose fields are gated by two 32-bit bit masks. Each field read is handed
 * to a BinaryRecordReader over buffer together with a numeric key.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.StorageDirectory;

/**
 * Reads a flagged property table from a binary stream.
 */
public abstract class PropertyTable extends BufferedElement {
	/**
	 * Constructor.
	 * @param storage Storage.
	 * @exception Exception
	 */
	public PropertyTable(StorageDirectory storage) throws Exception { this(new BinaryReader2(storage.openStream("contents"))); }

	/**
	 * Constructor.
	 * @param reader Reader.
	 * @exception Exception
	 */
	public PropertyTable(BinaryReader2 reader) throws Exception {
		// Two leading 16-bit words are skipped before the masks are read.
		reader.readShort();
		reader.readShort();
		int present = (int)(reader.readInt() & 0xFFFFFFFFL);
		int absent = (int)(reader.readInt() & 0xFFFFFFFFL);
		// The calls below follow stream order and switch r.flags between the two masks. Moving or
		// adding a call shifts every later field.
		BinaryRecordReader r = new BinaryRecordReader(reader, buffer);
		r.flags = present;
		r.readInt(1, 4, 31010);
		r.readInt(2, 4, 31005);
		r.readInt(4, 4, 31000);
		r.readInt(8, 4, 31075);
		r.readInt(16, 1, 31020);
		r.readInt(32, 1, 31080);
		r.readInt(64, 1, 31085);
		r.readInt(128, 1, 31045);
		r.readInt(512, 2, 31090);
		r.readInt(1024, 4, 31095);
		r.readInt(2048, 2, 31100);
		r.readInt(4096, 2, 31105);
		r.readInt(8192, 2, 31110);
		r.readInt(16384, 2, 31115);
		r.readInt(32768, 2, 31120);
		r.readInt(65536, 1, 31125);
		r.readInt(131072, 1, 31130);
		r.readInt(262144, 1, 31135);
		r.readInt(1048576, 1, 31140);
		r.readInt(2097152, 1, 31145);
		// These two results are the lengths passed to the readString calls gated by the same bits.
		// Bit 256 is read as a record after all integer fields.
		int label = r.readInt(4194304, 4, 31999), extract = r.readInt(8388608, 4, 31999);
		r.readInt(16777216, 4, 31040);
		r.readInt(33554432, 4, 31050);
		r.readInt(67108864, 4, 31055);
		r.readInt(134217728, 2, 31070);
		r.readInt(268435456, 2, 31060);
		r.readInt(536870912, 2, 31065);
		r.flags = absent;
		int positionOverride = r.readInt(1, 4, 31999);
		r.flags = present;
		r.readRecord(256, 31025);
		r.readString(4194304, label, 31030);
		r.readString(8388608, extract, 31015);
		r.flags = absent;
		r.readString(1, positionOverride, 31155);
	}
}
