/*
 * Reads a format value and a count-prefixed list of 16-bit offsets, starting at the table
 * position, into offsets.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class OffsetTable3 extends OffsetTable {
	public int format;
	public ResizableArray<Integer> offsets = new ResizableArray();

	public OffsetTable3(long offset, String tag) {
		super(offset, tag);
	}

	@Override
	public void readBody(FontDataReader reader) {
		reader.seek(this.offset & 4294967295L);
		// The first 16-bit value is read and discarded only to move the reader on to the format
		// field.
		reader.readUInt16();
		this.format = reader.readUInt16();
		int count = reader.readUInt16() & '\uffff';
		// Capacity is set to count so the appends below do not reallocate; a count of 0 leaves the
		// list empty.
		this.offsets.setCapacity(count);

		for(int index = 0; index < count; ++index) {
			this.offsets.appendItem(reader.readUInt16());
		}

	}
}
