package ppt.records;

import app.collections2.ResizableArray;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * The TextMasterStyle9Atom (type 0xFAD): the extra paragraph and character properties of each
 * level of a master text style, laid out like TextMasterStyleAtom.
 */
public class HandoutRecord extends Record {

	/** Properties of one level: paragraph part first, then character part. */
	public static class LevelEntry {
		public int level;
		public final ParagraphFormat9 format = new ParagraphFormat9();
		public final TextErrorRecord characterFormat = new TextErrorRecord();
	}

	public final ResizableArray<LevelEntry> levelEntries = new ResizableArray<LevelEntry>();

	public HandoutRecord() {
		this.header.type = 0xFAD;
		this.header.version = 0;
	}

	@Override
	public int getDataSize() {
		int size = 2;
		for (int i = 0; i < levelEntries.size; i++) {
			LevelEntry entry = levelEntries.getAt(i);
			if (this.header.instance >= 5)
				size += 2;
			size += entry.format.getSize() + entry.characterFormat.getSize();
		}
		return size;
	}

	@Override
	public void readData(BinaryReader reader) {
		int count = reader.readUInt16() & 0xFFFF;
		levelEntries.clear();
		for (int i = 0; i < count; i++) {
			LevelEntry entry = new LevelEntry();
			if (this.header.instance >= 5)
				entry.level = reader.readUInt16();
			entry.format.readFrom(reader);
			entry.characterFormat.read(reader);
			levelEntries.appendItem(entry);
		}
	}

	@Override
	public void writeData(BinaryWriter writer) {
		writer.writeInt16((short) levelEntries.size);
		for (int i = 0; i < levelEntries.size; i++) {
			LevelEntry entry = levelEntries.getAt(i);
			if (this.header.instance >= 5)
				writer.writeInt16((short) entry.level);
			entry.format.writeTo(writer);
			entry.characterFormat.write(writer);
		}
	}
}
