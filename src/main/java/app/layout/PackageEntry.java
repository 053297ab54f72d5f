/*
 * Fixed-layout entry record: a name in a fixed field of width 20, 16-bit flags, two reserved
 * 16-bit words and a 32-bit crc. writeTo writes these fields and the reader constructor reads them
 * back in the same order.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;
import app.codec2.DateTime;

/**
 * File descriptor.
 */
public final class PackageEntry implements Writable {
	public String name;
	public int flags;
	public int crc;
	public int offset;
	public int length;
	public DateTime kind = DateTime.MinValue;

	public PackageEntry() {
	}

	@Override
	public final void writeTo(DataWriter w) throws Exception {
		ChartXmlWriter2.writeFixedString(name, w, 20);
		w.writeShort((short)flags);
		w.writeShort((short)0);
		w.writeShort((short)0);
		w.writeInt(crc);
	}

	public PackageEntry(BinaryReader2 r) throws Exception {
		name = ChartXmlWriter.readEncodedString2(r, 20);
		flags = r.readShort();
		r.readShort();
		r.readShort();
		crc = r.readInt();
	}
}
