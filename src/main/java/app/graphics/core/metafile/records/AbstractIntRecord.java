/*
 * Extends RecordHeader with an int flags value and a field-by-field equality helper that
 * subclasses can call.
 */
package app.graphics.core.metafile.records;

public abstract class AbstractIntRecord extends RecordHeader {
	public AbstractIntRecord(RecordHeader header) {
		super(header);
	}

	public int flags;

	@Override
	public int hashCode() {
		// The & binds tighter than ^, so only the low 16 bits of flags count: base hash 2 with
		// flags 0x12345 gives 794 ^ 0x2345 = 8287.
		return super.hashCode() * 397 ^ flags & 0xFFFF;
	}

	// Equality based on fields.
	public final boolean fieldsEqual(AbstractIntRecord other) {
		return super.equalsFields(other) &&
				flags == other.flags;
	}
}
