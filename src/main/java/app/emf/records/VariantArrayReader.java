/*
 * Reads a NestedDataRecord: a bounding box, two counts and a mode, then a first array of valueOne
 * FontDimensions entries and a second array of valueTwo entries whose layout depends on the mode.
 * Both counts are checked against the record size at 12 bytes per entry before anything is
 * allocated. Modes 0 and 1 read two-value Extent entries followed by four bytes of raw data per
 * entry; mode 2 reads three-value FileTimes entries; any other mode reads no second array and
 * leaves those BufferData fields unset. All parts are gathered into one BufferData stored as
 * nested.
 */
package app.emf.records;

import com.aspose.slides.exceptions.InvalidDataException;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.font.struct.Extent;
import app.font.struct.FileTimes;
import app.font.struct.FontDimensions;
import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.BufferData;
import app.graphics.core.metafile.records.NestedDataRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;

public class VariantArrayReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		final BinaryReader r = new BinaryReader(stream);
		final RecordHeader header = records[0];
		final NestedDataRecord record = new NestedDataRecord(header);
		final BoundingBox b = new BoundingBox();
		b.left = r.readInt32();
		b.top = r.readInt32();
		b.right = r.readInt32();
		b.bottom = r.readInt32();
		record.bounds = b;
		record.valueOne = r.readUInt32();
		record.valueTwo = r.readUInt32();
		record.valueThree = r.readUInt32() & 0xFFFFFFFFL;
		final BufferData buffer = new BufferData();
		// For valueOne 2 and valueTwo 3, the checks need 24 and 36 bytes of record size.
		checkCount(record.valueOne & 0xFFFFFFFFL, 12L, header);
		checkCount(record.valueTwo & 0xFFFFFFFFL, 12L, header);
		final FontDimensions[] items = new FontDimensions[(int) record.valueOne];
		for (int i = 0; i < items.length; ++i) {
			final FontDimensions item = new FontDimensions();
			item.left = r.readInt32();
			item.top = r.readInt32();
			// Each entry is two signed 32-bit values followed by four word-sized values.
			item.right = r.readWord();
			item.bottom = r.readWord();
			item.width = r.readWord();
			item.height = r.readWord();
			items[i] = item;
		}
		buffer.entries = items;
		// the layout of the second array depends on the mode
		switch ((int) record.valueThree) {
		case 0:
		case 1: {
			final Extent[] items2 = new Extent[(int) record.valueTwo];
			for (int j = 0; j < items2.length; ++j) {
				final Extent extent = new Extent();
				extent.start = r.readUInt32();
				extent.end = r.readUInt32();
				items2[j] = extent;
			}
			buffer.items = items2;
			// For valueTwo 3, this reads 3 Extent entries of 8 bytes each and then 12 more bytes.
			buffer.data = r.readBytes((int) record.valueTwo * 4);
			break;
		}
		case 2: {
			final FileTimes[] entries = new FileTimes[(int) record.valueTwo];
			for (int k = 0; k < entries.length; ++k) {
				final FileTimes entry = new FileTimes();
				entry.creation = r.readUInt32();
				entry.access = r.readUInt32();
				entry.write = r.readUInt32();
				entries[k] = entry;
			}
			buffer.records = entries;
			break;
		}
		}
		record.nested = buffer;
		records[0] = record;
		return true;
	}

	/**
	 * Rejects a count whose byte total exceeds the unsigned record size or Integer.MAX_VALUE.
	 */
	private static void checkCount(long count, long elementSize, RecordHeader header) {
		final long bytes = count * elementSize;
		if (count < 0L || bytes > (header.size & 0xFFFFFFFFL) || bytes > Integer.MAX_VALUE) {
			throw new InvalidDataException();
		}
	}
}
