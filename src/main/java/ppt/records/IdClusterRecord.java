package ppt.records;

import app.collections2.ResizableArray;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * The PersistDirectoryAtom (type 0x1772): persist IDs and the stream offsets of their records.
 * In the data each run starts with a 32-bit word holding the first persist ID (low 20 bits) and
 * the count of the run (high 12 bits), followed by one 32-bit offset per ID.
 */
public class IdClusterRecord extends Record {
	public final ResizableArray<IdEntry> entries = new ResizableArray<IdEntry>();

	public IdClusterRecord() {
		this.header.type = 0x1772;
		this.header.version = 0;
	}

	/** The entry with this persist ID, or null. */
	public final IdEntry findEntry(long key) {
		for (int i = 0; i < entries.size; i++)
			if (entries.getAt(i).key == key)
				return entries.getAt(i);
		return null;
	}

	@Override
	public int getDataSize() {
		int size = 0;
		for (int i = 0; i < entries.size; i = runEnd(i))
			size += 4 + 4 * (runEnd(i) - i);
		return size;
	}

	@Override
	public void readData(BinaryReader reader) {
		entries.clear();
		long left = this.header.length & 0xFFFFFFFFL;
		while (left >= 4) {
			long word = reader.readUInt32();
			long persistId = word & 0xFFFFF;
			int count = (int) (word >>> 20) & 0xFFF;
			left -= 4;
			for (int i = 0; i < count && left >= 4; i++, left -= 4)
				entries.appendItem(new IdEntry(persistId + i, reader.readUInt32()));
		}
	}

	@Override
	public void writeData(BinaryWriter writer) {
		for (int i = 0; i < entries.size; ) {
			int end = runEnd(i);
			writer.writeInt32((int) ((entries.getAt(i).key & 0xFFFFF) | ((long) (end - i) << 20)));
			for (int j = i; j < end; j++)
				writer.writeInt32((int) entries.getAt(j).value);
			i = end;
		}
	}

	/** End (exclusive) of the run of consecutive persist IDs that starts at index start. */
	private int runEnd(int start) {
		int end = start + 1;
		while (end < entries.size && end - start < 0xFFF && entries.getAt(end).key == entries.getAt(end - 1).key + 1)
			end++;
		return end;
	}
}
