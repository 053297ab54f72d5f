/*
 * Pair of a signed 16-bit id and an unsigned 16-bit offset, read from a stream or built directly,
 * that sorts by id alone.
 */
package ppt.records;

import app.io2.BinaryReader;

final public class IndexedRecordRef implements Comparable {
	public TabStopCollection owner;
	public short id;
	public int offset;

	public IndexedRecordRef(BinaryReader reader) {
		this.id = reader.readInt16();
		this.offset = reader.readUInt16() & 0xFFFF;
	}

	@Override
	public int compareTo(Object other) {
		IndexedRecordRef otherCasted = ((IndexedRecordRef) other);

		// Refs with equal ids compare as 0 whatever their offsets, and ids compare as signed
		// values, so -1 sorts before 0.
		if (id < otherCasted.id)
			return -1;
		else if (id > otherCasted.id)
			return 1;
		else
			return 0;
	}

	public IndexedRecordRef(short id, int offset) {
		this.id = id;
		this.offset = offset;
	}
}
