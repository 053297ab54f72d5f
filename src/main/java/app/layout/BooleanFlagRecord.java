/*
 * Holds one boolean that is stored as a 16-bit short.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public final class BooleanFlagRecord implements Writable {
	public boolean flag;

	public BooleanFlagRecord() {
	}

	public BooleanFlagRecord(BinaryReader2 reader) throws Exception {
		// Any nonzero short reads as true, so writing the record back always stores 1 or 0.
		flag = reader.readShort() != 0;
	}

	@Override
	public final void writeTo(DataWriter writer) throws Exception {

		writer.writeShort((short) (flag ? 1 : 0));
	}
}
