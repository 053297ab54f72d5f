/*
 * Reads, edits and rebuilds a font's name table of strings. readHeader decodes each record's
 * string into a NameRecord and files it through putRecord into two shared structures: records, a
 * set sorted by platform, encoding, language and name id, and tables, lists of records grouped by
 * name id. findRecordString and getNameTable read from tables, while readTable, when
 * useEmptyStream is set, writes a new table from the sorted records. setName adds a record on two
 * platforms and then notifies every registered listener.
 */
package font.opentype.layout;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.encoding.CodePageEncoding;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.text.Binder2;
import app.text.Callback;
import app.text.Placeholder;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.io2.MemoryStream;
import java.util.Comparator;

public class NameTable extends LazyFontTable2 {
	public static class RecordComparator implements Comparator<Object> {
		public RecordComparator() {
		}

		/**
		 * Orders records by platform id, then encoding id, then language id, then name id. The
		 * first non-zero comparison decides, and zero means all four ids match.
		 */
		@Override
		public final int compare(Object first, Object second) {
			int result = 0;
			Object obj = first;
			Object obj2 = second;
			NameRecord left = (NameRecord) obj;
			NameRecord right = (NameRecord) obj2;
			result = ShapeRenderUtil.compareCodePoints(left.platformId, right.platformId);
			if (result == 0) {
				result = ShapeRenderUtil.compareCodePoints(left.encodingId, right.encodingId);
				if (result == 0) {
					result = ShapeRenderUtil.compareCodePoints(left.languageId, right.languageId);
					if (result == 0) {
						result = ShapeRenderUtil.compareCodePoints(left.nameIndex, right.nameIndex);
					}
				}
			}

			return result;
		}
	}

	/**
	 * Each record is stored as both key and value, so two records with equal ids count as the same
	 * key under RecordComparator even if their strings differ.
	 */
	public static class RecordSet extends SortedDictionary<Object, Object> {
		public RecordSet() {
			super();
			RecordComparator comparer;
			comparer = new RecordComparator();
			this.comparer = (Comparator<Object>) comparer;
		}

		public final void addSorted(NameRecord value) {
			super.add(value, value);
		}

		public final void removeRecord(NameRecord value) {
			super.removeKey(value);
		}
	}

	public static class NameEventArgs extends Placeholder {
		public int nameId;

		public NameEventArgs(int nameId) {
			this.nameId = nameId;
		}
	}

	public static class NameRecord {
		public int platformId;
		public int encodingId;
		public int languageId;
		public int nameIndex;
		public String value;

		public NameRecord() {

		}
	}

	/**
	 * Sorted set of all records; readTable writes records in this order.
	 */
	public RecordSet records;
	/**
	 * Records grouped by name id; putRecord keeps at most one record per platform, encoding and
	 * language in each list.
	 */
	public LookupMap<Integer, ResizableArray<NameRecord>> tables;

	@Override
	public void readHeader(FontDataReader reader) {
		// Masking with 0xFFFFFFFFL treats offsets as unsigned 32-bit values in all position
		// arithmetic here.
		reader.seek(offset & 0xFFFFFFFFL);
		// The header holds a format word, a record count and a string storage offset; the format
		// word is read and ignored.
		reader.readUInt16();
		int i = reader.readUInt16();
		records = new RecordSet();
		int stringSectionOffset = reader.readUInt16();
		int k = 0;
		while (k < (i & 0xffff)) {
			NameRecord rec = new NameRecord();
			rec.platformId = reader.readUInt16();
			rec.encodingId = reader.readUInt16();
			rec.languageId = reader.readUInt16();
			rec.nameIndex = reader.readUInt16();
			int length = reader.readUInt16() & 0xffff;
			int stringOffset = reader.readUInt16() & 0xffff;
			String encoding = "";
			// The charset depends on platform and encoding. Platform 0 and most of platform 3 use
			// UTF-16BE. Encoding 2 on platform 1 and encoding 4 on platform 3 use Big5. Platform 2
			// picks ASCII, UCS-2 or Latin-1.
			switch (rec.platformId & 0xffff) {
				case 0:
					encoding = "utf-16be";
					break;
				case 1:
					switch (rec.encodingId & 0xffff) {
						case 2: {
							encoding = "big5";
							break;
						}
						default: {
							encoding = "ISO-8859-1";
							break;
						}
					}
					break;
				case 3:
					switch (rec.encodingId & 0xffff) {
						case 4: {
							encoding = "big5";
							break;
						}
						default: {
							encoding = "utf-16be";
							break;
						}
					}
					break;
				case 2:
					switch (rec.encodingId & 0xffff) {
						case 0:
							encoding = "us-ascii";
							break;
						case 1:
							encoding = "ISO-10646-UCS-2";
							break;
						default: {
							encoding = "ISO-8859-1";
							break;
						}
					}
					break;
				default: {
					// records of unknown platforms are skipped
					StringUtils.format("could not read names for {0} platform", rec.platformId);
					k += 1;
					continue;
				}
			}
			// The string lives at the table offset plus the storage offset plus the record's own
			// offset, for example 1000 + 78 + 10 = 1088. The saved position is restored afterwards
			// so the next 12-byte record is read in sequence.
			long old = reader.position();
			reader.seek(
					((offset & 0xFFFFFFFFL) + (stringSectionOffset & 0xffff) & 0xFFFFFFFFL) + (stringOffset & 0xffff)
							& 0xFFFFFFFFL);
			rec.value = reader.readString(length, encoding, true);
			// Passing true lets a later record with the same four ids replace an earlier one.
			this.putRecord(rec, true);
			reader.seek(old);
			k += 1;
		}
	}

	@Override
	public void readTable(byte[][] sources, long[] checksums, long[] lengths) {
		if (useEmptyStream) {
			MemoryStream memory = new MemoryStream(0);
			try {
				FontDataWriter writer = new FontDataWriter(memory, true);
				try {
					int offset = 0;
					// The value comes from name id 4, else name id 1, else a new GUID string; it
					// fills ids 1, 3, 4 and 6 on both platforms.
					String value = findRecordString(4);
					if (value == null) {
						value = findRecordString(1);
					}
					if (value == null) {
						value = StyleGuid.newGuid().toString();
					}
					// replace is false here, so entries already in the sorted set are kept;
					// putRecord still swaps the new record into the per-id list.
					addUnicodeName(1, value, false);
					addUnicodeName(2, "Regular", false);
					addUnicodeName(3, value, false);
					addUnicodeName(4, value, false);
					addUnicodeName(5, "Version 1.1", false);
					addUnicodeName(6, value, false);
					addWindowsName(1, value, false);
					addWindowsName(2, "Regular", false);
					addWindowsName(3, value, false);
					addWindowsName(4, value, false);
					addWindowsName(5, "Version 1.1", false);
					addWindowsName(6, value, false);
					// Header: format 0, the record count, then the storage offset of 6 header
					// bytes plus 12 per record, so 12 records give 150.
					writer.writeUInt16(0);
					writer.writeUInt16(records.count & 0xffff);
					writer.writeUInt16(12 * records.count + 6 & 0xffff);
					SortedDictionary.KeyEnumerator iterator = (SortedDictionary.KeyEnumerator) ((SortedDictionary.KeyCollection) records
							.getKeys()).getEnumerator();
					try {
						while (iterator.hasNext()) {
							NameRecord key = (NameRecord) iterator.current;
							NameRecord rec = (NameRecord) records.get(key);
							writer.writeUInt16(rec.platformId);
							writer.writeUInt16(rec.encodingId);
							writer.writeUInt16(rec.languageId);
							writer.writeUInt16(rec.nameIndex);
							// Platform 3 strings are written as UTF-16BE, two bytes per Java char,
							// so "Regular" takes 14 bytes; other platforms count one byte per
							// char. Offsets accumulate in iteration order.
							if ((rec.platformId & 0xffff) == 3) {
								writer.writeUInt16(rec.value.length() * 2 & 0xffff);
								writer.writeUInt16(offset & 0xffff);
								offset += rec.value.length() * 2;
							} else {
								writer.writeUInt16(rec.value.length() & 0xffff);
								writer.writeUInt16(offset & 0xffff);
								offset += rec.value.length();
							}
						}
					} finally {
						if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
							iterator.dispose();
						}
					}

					// The second pass walks the same sorted order, so string bytes land at the
					// offsets written in the first pass.
					SortedDictionary.KeyEnumerator iterator2 = (SortedDictionary.KeyEnumerator) ((SortedDictionary.KeyCollection) records
							.getKeys()).getEnumerator();
					try {
						while (iterator2.hasNext()) {
							NameRecord key = (NameRecord) iterator2.current;
							NameRecord rec = (NameRecord) records.get(key);
							if ((rec.platformId & 0xffff) == 3) {
								byte[] bytes = CodePageEncoding.getByName("utf-16be").encodeString(rec.value);
								writer.output.write(bytes, 0, bytes.length);
							} else if ((rec.platformId & 0xffff) == 1) {
								byte[] bytes = CodePageEncoding.getByName("ASCII").encodeString(rec.value);
								writer.output.write(bytes, 0, bytes.length);
							}
						}
					} finally {
						if (Callback.class.isInstance(iterator2)) {
							iterator2.dispose();
						}
					}
					this.writeChecksummed(writer, memory, sources, checksums, lengths);
				} finally {
					writer.dispose();
				}
			} finally {
				memory.dispose(true);
			}

			return;
		}
		super.readTable(sources, checksums, lengths);
	}

	public final NameTable2 getNameTable(int languageId) {
		// The key is looked up in tables, whose keys are name ids. Each platform-3 record in that
		// list is added with its language id, and null is returned when the key is absent.
		if (this.tables.containsKey(languageId & 0xffff)) {
			NameTable2 result = new NameTable2();
			ResizableArray.ListEnumerator<NameRecord> iterator = this.tables.get(languageId & 0xffff).iterator();
			try {
				while (iterator.hasNext()) {
					NameRecord rec = iterator.next();
					if ((rec.platformId & 0xffff) == 3) {
						result.addName(rec.value, rec.languageId & 0xffff);
					}
				}
			} finally {
				if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
					iterator.dispose();
				}
			}
			return result;
		}
		return null;
	}

	public final void putRecord(NameRecord rec, boolean replace) {
		// When an equal record already exists, it is swapped only if replace is true; otherwise
		// the sorted set keeps the old one.
		if ((records.indexOf(rec) >= 0 ? 1 : 0) != 0) {
			if (replace) {
				records.removeRecord(rec);
				records.addSorted(rec);
			}
		} else {
			records.addSorted(rec);
		}
		// The per-id list always ends with the new record: a prior one with the same four ids is
		// removed first, whatever replace says.
		if (!tables.containsKey(rec.nameIndex)) {
			tables.add(rec.nameIndex, new ResizableArray<NameRecord>());
		}
		ResizableArray<NameRecord> list = tables.get(rec.nameIndex);
		boolean found = false;
		int i = 0;
		while (i < list.size) {
			NameRecord r = list.getAt(i);
			if (r.platformId == rec.platformId && r.nameIndex == rec.nameIndex && r.languageId == rec.languageId
					&& r.encodingId == rec.encodingId) {
				found = true;
				break;
			}
			i += 1;
		}
		if (found) {
			list.removeAt(i);
		}
		list.appendItem(rec);
	}

	public final String findRecordString(int nameId) {
		if (tables.containsKey(nameId & 0xffff)) {
			ResizableArray<NameRecord> list = tables.get(nameId & 0xffff);
			ResizableArray.ListEnumerator<NameRecord> iterator = list.iterator();
			try {
				while (iterator.hasNext()) {
					NameRecord i = iterator.next();
					// Prefers a platform-3 record in language 1033 or 2057. Otherwise it falls
					// back to the first record in the list, which exists because putRecord appends
					// right after creating a list; null means no record has this name id.
					if ((i.platformId & 0xffff) == 3 && ((i.languageId & 0xffff) == 1033
							|| (i.languageId & 0xffff) == 2057)) {
						return i.value;
					}
				}
			} finally {
				if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
					iterator.dispose();
				}
			}
			return list.getAt(0).value;
		}
		return null;
	}

	/**
	 * This constructor leaves records unset; readHeader creates it before any record is added.
	 */
	public NameTable(GlyphContext source, long offset, long length, long checksum) {
		super(source, offset, length, checksum);
		tables = new LookupMap<Integer, ResizableArray<NameRecord>>();
	}

	public NameTable(FontTables2 source, TrueTypeFont font) {
		super(source, font);
		records = new RecordSet();
		tables = new LookupMap<Integer, ResizableArray<NameRecord>>();
	}

	public final void addRecord(int languageId, int nameId, int platformId, int encodingId, String value,
			boolean replace) {
		NameRecord rec = new NameRecord();
		// Each id is masked to 16 bits, so 65537 becomes 1.
		rec.languageId = languageId & 0xffff;
		rec.nameIndex = nameId & 0xffff;
		rec.platformId = platformId & 0xffff;
		rec.encodingId = encodingId & 0xffff;
		rec.value = value;
		putRecord(rec, replace);
	}

	public final void setName(int nameId, String value) {
		// Writes the value on platform 3 and platform 1, replacing existing entries, then notifies
		// listeners with the name id.
		addWindowsName(nameId & 0xffff, value, true);
		addUnicodeName(nameId & 0xffff, value, true);
		if (listener != null) {
			listener.bind(this, new NameEventArgs(nameId));
		}
	}

	public final void addWindowsName(int nameId, String value, boolean replace) {
		// Platform 3, encoding 1, language 1033.
		addRecord(1033, nameId, 3, 1, value, replace);
	}

	public final void addUnicodeName(int nameId, String value, boolean replace) {
		// Platform 1, encoding 0, language 0.
		addRecord(0, nameId, 1, 0, value, replace);
	}

	public Binder2 listener;

	/**
	 * The initializer block sets the outer listener to a forwarder that calls bind on each
	 * registered item in turn.
	 */
	public final ItemRegistry<Binder2> listeners = new ItemRegistry<Binder2>() {
		{
			listener = new Binder2() {
				@Override
				public void bind(Object sender, Placeholder args) {
					for (Binder2 l : items) {
						l.bind(sender, args);
					}
				}
			};
		}
	};
}
