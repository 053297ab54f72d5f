/*
 * For each 16-bit offset, seeks to this table's offset plus that offset and reads a 16-bit
 * subtable format. It then builds an entry whose class depends on both this table's format and the
 * subtable format, loads it with Table.load, and appends it to children, one entry per offset in
 * order, except where noted below.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class TableRecordReader extends Table {
	@Override
	public void collect(ResizableArray<Integer> offsets, FontDataReader reader) {
		for(int index = 0; index < offsets.size; ++index) {
			long base = this.offset & 4294967295L;
			long relative = offsets.getAt(index).longValue() & '\uffff';
			// The offset is taken as unsigned 16 bits and the sum is kept within unsigned 32 bits;
			// for example, base 256 plus offset 32 seeks to 288.
			long position = base + relative & 4294967295L;
			reader.seek(position);
			// The entry is constructed at position, the start of its format field, with the format
			// value read here.
			int subtableFormat = reader.readUInt16() & '\uffff';
			SizedTableEntry entry;
			ResizableArray<SizedTableEntry> target;
			// Table formats other than 1, 3, 4, 5 and 6, including 2, always get a
			// ContextFormat1Subtable.
			switch(this.format) {
			case 1:
				target = this.children;
				switch(subtableFormat) {
				case 1:
					entry = new OffsetTable2(position, subtableFormat);
					break;
				case 2:
					entry = new CoverageTable(position, subtableFormat);
					break;
				default:
					entry = new ContextFormat1Subtable(position, subtableFormat);
				}
				break;
			case 3:
				target = this.children;
				entry = new ClassSequenceTable(position, subtableFormat);
				break;
			case 4:
				target = this.children;
				entry = new ClassDefTable(position, subtableFormat);
				break;
			case 5:
				target = this.children;
				if (subtableFormat == 2) {
					entry = new GlyphArrayTable(position, subtableFormat);
				} else {
					entry = new ContextFormat1Subtable(position, subtableFormat);
				}
				break;
			case 6:
				// With subtable format 2, a TaggedEntry is loaded and appended, and then a
				// ContextFormat1Subtable for the same position is also loaded and appended, so
				// that offset adds two children.
				if (subtableFormat == 2) {
					target = this.children;
					TaggedEntry tagged = new TaggedEntry(position, subtableFormat);
					Table.load(tagged, reader);
					target.appendItem(tagged);
				}

				target = this.children;
				if (subtableFormat == 3) {
					entry = new ChainContextFormat3Subtable(position, subtableFormat);
				} else {
					entry = new ContextFormat1Subtable(position, subtableFormat);
				}
				break;
			default:
				target = this.children;
				entry = new ContextFormat1Subtable(position, subtableFormat);
			}

			Table.load(entry, reader);
			target.appendItem(entry);
		}

	}
}
