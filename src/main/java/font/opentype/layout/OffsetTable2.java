/*
 * Reads a body starting two bytes past the entry's offset. It takes one unsigned 16-bit value as
 * the index of a CoverageTable2 loaded at the same offset, and skips the next word.
 */
package font.opentype.layout;

public class OffsetTable2 extends SizedTableEntry {
	public OffsetTable2(long offset, int index) {
		super(offset, index);
	}

	@Override
	public void readBody(FontDataReader reader) {
		if (reader.position() != ((offset & 0xFFFFFFFFL) + 2 & 0xFFFFFFFFL)) {
			reader.seek((offset & 0xFFFFFFFFL) + 2 & 0xFFFFFFFFL);
		}
		int i = reader.readUInt16() & 0xffff;
		reader.readUInt16();
		CoverageTable2 testCoverage = Table2.load(new CoverageTable2(offset & 0xFFFFFFFFL, i), reader);
	}
}
