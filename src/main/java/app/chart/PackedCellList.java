/*
 * Keeps one row as packed bytes inside a block of a chunked store. The block holds a row header
 * (flags, version, length, row index, width, flag mask) followed by variable-length cell records
 * ended by a zero byte. Accessors find records through an offsets cache that ensureIndex builds
 * when they find dataEnd negative. Edits encode a record into scratch with encodeHeader and
 * encodeValue, then openGap asks ensureSpace for room; that may move this row or its neighbours,
 * and syncBuffer rebases cached positions by the shift. Each structural change refreshes the
 * length byte through updateHeader and the version byte through bumpVersion, which removeAt2
 * compares when rebinding.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import com.aspose.cells.CellsException;

/**
 * Row of cells packed into a shared byte block.
 * The row header holds two flag bytes, a version byte, a length byte and a size byte,
 * followed by the row index, the row width and an optional flag mask.
 * Each cell record starts with a header byte: bits 0-1 give the number of style bytes,
 * bit 2 marks a two-byte column and bits 3-7 give the value code.
 */
public class PackedCellList extends BitArray {
	/**
	 * ensureSpace and compactRange cast this to ChunkedSortedList, so those paths require that
	 * subtype.
	 */
	public   ByteGridBase store;
	/**
	 * Looked up by index for value codes 64 to 176, the type 4 values; attach replaces it.
	 */
	public   CellStyleList pool;
	/**
	 * Start position in data of each cell record, in record order. It is only meaningful while
	 * dataEnd is not negative, and syncBuffer and openGap shift it whenever bytes move.
	 */
	public   IntStack offsets;
	/**
	 * Block array read from the store. syncBuffer re-reads it after ensureSpace, which may install
	 * a larger array, so a reference to the old array goes stale after any call that adds bytes.
	 */
	public   byte[] data;
	/**
	 * Position of this row's first header byte inside data, taken from store.readSize.
	 */
	public  int offset;
	/**
	 * Limit of the row's space in data, taken from store.readOffset; the free room is capacity -
	 * dataEnd.
	 */
	public  int capacity;
	/**
	 * Row index decoded from the header at construction; capacity() passes it to the store and
	 * lastIndex returns it.
	 */
	public  int index;
	/**
	 * Store slot of this row: ensureSpace takes the chunk from block >> 5 and the slot within it
	 * from the low five bits.
	 */
	public  int blockId;
	/**
	 * End of the last record, where the zero terminator sits. A value of -1 marks the offsets
	 * cache as not built, and accessors call ensureIndex when they see it.
	 */
	public int dataEnd = -1;
	/**
	 * Copy of the version byte at offset + 2, compared in removeAt2 to detect changes made since
	 * it was cached.
	 */
	public  byte headerTag;
	/**
	 * Copy of the length byte at offset + 3: the number of row bytes past the seven-byte minimum,
	 * saturating at 255.
	 */
	public  byte headerLimit;
	/**
	 * Items read by index for value codes 192 to 240, the type 5 values.
	 */
	public IndexedItemPool table;
	/**
	 * Encoding buffer sized for the largest record: one header byte, two column bytes, three style
	 * bytes and an eight-byte double make 14. compactRange and removeAt use the same 14 as their
	 * per-record allowance.
	 */
	public byte[] scratch = new byte[14];

	/**
	 * Binds to block id and reads the row index from the header. The index field holds (size byte
	 * & 3) + 1 bytes at offset + 5, so a size byte of 1 means a two-byte index. The offsets cache
	 * stays unbuilt.
	 */
	public PackedCellList(ByteGridBase store, int id, CellStyleList pool, IndexedItemPool table) {
		this.pool = pool;
		this.table = table;
		this.store = store;
		blockId = id;
		loadHeader();
		int offset = this.offset;
		index = readSized(offset + 5, (data[offset + 4] & 0xff & 3) + 1);
	}

	/**
	 * Restores a row from the int array made by getData. The last three slots hold blockId, index
	 * and dataEnd, and the leading entries are handed to IntStack as the offsets cache without
	 * rescanning.
	 */
	public PackedCellList(ByteGridBase store, CellStyleList pool, IndexedItemPool table, Object o) {
		this.pool = pool;
		this.table = table;
		this.store = store;
		int stored[] = (int[])o;
		blockId = stored[stored.length - 1];
		loadHeader();
		index = stored[stored.length - 2];
		dataEnd = stored[stored.length - 3];
		offsets = new IntStack(stored, stored.length - 3);
	}

	/**
	 * Re-reads the block array, row start, limit, version byte and length byte from the store. It
	 * leaves offsets and dataEnd untouched, so callers that move the row must rebase them
	 * separately.
	 */
	public final void loadHeader() {
		data = store.readBlock(blockId);
		offset = store.readSize(blockId);
		capacity = store.readOffset(blockId);
		headerTag = data[offset + 2];
		headerLimit = data[offset + 3];
	}

	/**
	 * Stores the span from row start to dataEnd in the length byte as bytes past seven, capped at
	 * 255: a span of 40 writes 33, and a span of 300 saturates to 255, which makes findEnd walk
	 * the records. It also rewrites the zero terminator when it fits before capacity.
	 */
	public final void updateHeader() {
		data[offset + 3] = headerLimit = (byte)Math.min(255, dataEnd - offset - 7);
		if (dataEnd < capacity) data[dataEnd] = 0;
	}

	/**
	 * Increments the version byte in the block and the cached copy together, so this instance
	 * keeps its cache while a holder with an older tag drops its own in removeAt2. The byte wraps
	 * at 256.
	 */
	public final void bumpVersion() {
		data[offset + 2]++;
		headerTag++;
	}

	/**
	 * Rebuilds the offsets cache by walking records from the end of the row header until a zero
	 * byte or capacity. A record's length is its style bytes (header & 3), plus 2 or 3 for header
	 * and column, plus getOpSize of its code: header 0x09 gives 1 + 2 + 1 = 4 bytes. The stop
	 * position becomes dataEnd.
	 */
	public final void ensureIndex() {
		if (offsets == null) offsets = new IntStack(Math.max((capacity-offset)/7, 10));
		else
			offsets.clear();
		int pos = offset + headerLength();
		while (pos < capacity && data[pos] != 0) {
			offsets.add(pos);
			pos += data[pos] == 0 ? 0 : ((data[pos] & 0xff & 3) + ((data[pos] & 0xff & 4) == 0 ? 2 : 3)) +
					getOpSize(data[pos] & 0xff & 0xf8);
		}
		dataEnd = pos;
	}

	/**
	 * Makes at least gap bytes free between dataEnd and capacity. It returns how far the row's
	 * start moved, negative when the row slid to lower positions, or 0 when the room already
	 * exists, so a negative gap never changes anything. Room is tried in this order: grow the
	 * chunk's last row at its end, take free bytes before this row, push the next row up, combine
	 * both, or shift every later row of the chunk, reallocating the chunk array when its tail is
	 * too short.
	 */
	public final int ensureSpace(int gap) {
		int capacity = this.capacity;
		int dataEnd = this.dataEnd;
		// needed is the shortfall: with capacity 100, dataEnd 96 and gap 10 it is 6.
		int needed = gap - (capacity - dataEnd);
		if (needed > 0) {
			ByteGridBase store = this.store;
			int block = blockId;
			int offset = this.offset;
			ChunkedSortedList blockReader = (ChunkedSortedList)store;
			boolean noClamp;
			if (needed < 0) {
				needed = -needed;
				noClamp = true;
			} else
				noClamp = false;
			byte[][] blocks = blockReader.chunks;
			// A chunk holds 32 slots, so block 70 is slot 6 of chunk 2; b[0] is compared as the
			// chunk's row count.
			int chunkIndex = block >> 5;
			byte[] b = blocks[chunkIndex];
			int slot = block & 0x1f;
			if (slot == (b[0] & 0xff) - 1) {
				// last row of the chunk: grow at the end
				if (b.length - capacity < needed) {
					// The new array only needs bytes up to this row's dataEnd copied, because this
					// is the chunk's last row. Its length is estimateChunkBytes plus the new end,
					// capacity + needed.
					byte[] newBuff = new byte[blockReader.estimateChunkBytes(b[0] & 0xff, dataEnd) + (capacity + needed)];
					System.arraycopy(b, 0, newBuff, 0, dataEnd);
					blockReader.chunks[chunkIndex] = newBuff;
					b = newBuff;
				}
				int grow = !noClamp ? blockReader.clampLimit(b.length - capacity, needed) : needed;
				// Growing the last row only rewrites its end, stored in the entry after the last
				// slot; the row's start is not rewritten on this path.
				ChunkedSortedList.writeOffset(b, b[0] & 0xff, capacity + grow);
			} else {
				int pos = 97;
				if (slot > 0) {
					// try the free space left before this row
					pos = findEnd(b, ChunkedSortedList.chunkOffset(b, slot - 1), offset);
					int freeSpace = offset - pos;
					if (freeSpace >= needed) {
						// Sliding this row's bytes down keeps capacity fixed, so the moved
						// distance is added to its free room. The new start is written for this
						// slot, and syncBuffer returns the negative shift.
						int offset2 = offset - (!noClamp ? blockReader.clampLimit(freeSpace, needed) : needed);
						System.arraycopy(b, offset, b, offset2, dataEnd - offset);
						ChunkedSortedList.writeOffset(b, slot, offset2);
						this.blockId = block;
						return syncBuffer();
					}
				}
				// pos2 is the start of the row after the next one, which is also the end of the
				// next row's space. block2 is the end of the next row's records, so fs is the next
				// row's free tail.
				int pos2 = ChunkedSortedList.chunkOffset(b, slot + 2);
				int block2 = findEnd(b, capacity, pos2);
				int fs = pos2 - block2;
				if (fs >= needed) {
					// move the next row up
					if (!noClamp)
						needed = blockReader.clampLimit(fs, needed);
					int offset2 = capacity + needed;
					// The next row's records move up by needed and its new start is recorded,
					// giving this row capacity + needed as its end. The next row's zero marker is
					// rewritten only if it still fits before pos2.
					System.arraycopy(b, capacity, b, offset2, block2 - capacity);
					clearTerminator(b, block2 + needed, pos2);
					ChunkedSortedList.writeOffset(b, slot + 1, offset2);
				} else {
					int freeSpace = offset - pos;
					if (freeSpace + pos2 - block2 >= needed) {
						// use the space on both sides
						System.arraycopy(b, offset, b, pos, dataEnd - offset);
						// With free space on both sides, this row slides fully down to pos and the
						// rest comes from the next row's tail. For example, needing 10 with 4 free
						// before leaves 6 by which the next row is pushed up.
						int rest = needed - freeSpace;
						int uh = capacity + rest;
						System.arraycopy(b, capacity, b, uh, block2 - capacity);
						clearTerminator(b, block2 + rest, pos2);
						ChunkedSortedList.writeOffset(b, slot + 1, uh);
						ChunkedSortedList.writeOffset(b, slot, pos);
					} else {
						// From here on, pos2 and block2 describe the chunk's last row: they are
						// recomputed unless the next row already is that last row.
						if (slot < (b[0] & 0xff) - 2) {
							pos2 = ChunkedSortedList.chunkOffset(b, b[0] & 0xff);
							block2 = findEnd(b, ChunkedSortedList.chunkOffset(b, (b[0] & 0xff) - 1), pos2);
						}
						// When the array's tail after the last row's records cannot hold needed
						// bytes, a larger array is built with every later row copied needed bytes
						// higher. The store width is first added to needed as extra room.
						// adjustDeltas is then given slot + 1 and the amount the later rows moved.
						if (b.length - block2 < needed) {
							if (!noClamp)
								needed += blockReader.width;
							int offset2 = pos2 + needed;
							int length = blockReader.estimateChunkBytes(b[0] & 0xff, block2) + offset2;
							byte[] newBuff = new byte[length];
							System.arraycopy(b, 0, newBuff, 0, dataEnd);
							System.arraycopy(b, capacity, newBuff, capacity + needed, block2 - capacity);
							blockReader.chunks[chunkIndex] = newBuff;
							clearTerminator(newBuff, block2 + needed, Math.min(offset2, length));
							blockReader.adjustDeltas(newBuff, slot + 1, needed);
						} else {
							// Otherwise all later rows shift in place, with needed passed through
							// clampLimit against the space left at the array end.
							if (!noClamp)
								needed = blockReader.clampLimit(b.length - pos2 >= needed ? b.length - pos2 : b.length - block2, needed);
							System.arraycopy(b, capacity, b, capacity + needed, block2 - capacity);
							clearTerminator(b, block2 + needed, Math.min(pos2 + needed, b.length));
							blockReader.adjustDeltas(b, slot + 1, needed);
						}
					}
				}
			}
			blockId = block;
			return syncBuffer();
		}
		return 0;
	}

	/**
	 * Re-reads the block after the store may have moved or reallocated it, and rebases this row.
	 * The difference between the stored start and the old offset is added to offset, dataEnd and
	 * every cached record position, so a row moved from 120 to 112 shifts them all by -8. It then
	 * refreshes capacity, rewrites the zero terminator if it fits, and returns the shift for
	 * callers holding their own positions.
	 */
	public final int syncBuffer() {
		data = store.readBlock(blockId);
		int shift = store.readSize(blockId) - offset;
		if (shift != 0) {
			if (dataEnd >= 0) {
				int[] items = offsets.items;
				int size = offsets.size;
				for (int i = 0; i < size; i++)
					items[i] += shift;
				dataEnd += shift;
			}
			offset += shift;
		}
		int end = capacity = store.readOffset(blockId);
		if (dataEnd >= 0 && dataEnd < end) data[dataEnd] = 0;
		return shift;
	}

	/**
	 * Encodes a complete record into scratch and returns its length; bytes beyond that length are
	 * stale. Each call overwrites scratch, so writeBlocks copies every result out before measuring
	 * the next value.
	 */
	public final int measure(CellValue2 value, int index, int flags) {
		int i = encodeHeader(value, index, flags);
		return encodeValue(value, i) + i;
	}

	/**
	 * Builds the record header, column and style bytes in scratch and returns their count, which
	 * is where encodeValue starts writing. Flag bit 1 takes the column from value.kind and bit 2
	 * takes the style from value.format. Any part not requested is copied from the stored record
	 * at position index; with both bits set, index is not read, so -1 is passed for new records.
	 * The value-code bits of scratch[0] are left zero for encodeValue.
	 */
	public final int encodeHeader(CellValue2 value, int index, int flags) {
		byte flagSet;
		int pos;
		byte oldHeader;
		if ((flags & 1) != 0) {
			short column = value.kind;
			// Columns above 255 take two big-endian bytes and set header bit 2.
			if (column > 255) {
				flagSet = 4;
				putShortScratch(1, column);
				pos = 3;
			} else {
				scratch[1] = (byte)column;
				pos = 2;
				flagSet = 0;
			}
			if ((flags & 2) == 0) {
				int record = offsets.items[index];
				oldHeader = data[record];
				// The old column width from the stored header locates the old style bytes, which
				// the switch below copies.
				index = record + ((4 & (oldHeader & 0xff)) != 0 ? 3 : 2);
			} else
				oldHeader = 0;
		} else {
			int record = offsets.items[index];
			oldHeader = data[record];
			int src = record + 1;
			if ((oldHeader & 0xff & 4) != 0) {
				flagSet = 4;
				scratch[1] = data[src];
				scratch[2] = data[src + 1];
				index = src + 2;
				pos = 3;
			} else {
				scratch[1] = data[src];
				index = src + 1;
				pos = 2;
				flagSet = 0;
			}
		}
		if ((flags & 2) != 0) {
			// Style is stored as format - 15, so formats below 15 store no style bytes. Format 20
			// stores 5 in one byte with width bits 1, and format 70000 stores 69985 in three
			// bytes.
			int v = value.format - 15;
			if (v > -1) {
				if (v <= 255) {
					scratch[pos] = (byte)v;
					flagSet |= 1;
					pos++;
				} else if (v < 65535) {
					flagSet |= 2;
					putShortScratch(pos, v);
					pos += 2;
				} else {
					flagSet |= 3;
					putTripleScratch(pos, v);
					pos += 3;
				}
			}
		} else
			// keep the stored style bytes
			switch (oldHeader & 0xff & 3) {
				case 1:
					flagSet |= 1;
					scratch[pos++] = data[index];
					break;
				case 2:
					flagSet |= 2;
					scratch[pos++] = data[index];
					scratch[pos++] = data[index + 1];
					break;
				case 3:
					flagSet |= 3;
					scratch[pos++] = data[index];
					scratch[pos++] = data[index + 1];
					scratch[pos++] = data[index + 2];
					break;
			}
		scratch[0] = flagSet;
		return pos;
	}

	/**
	 * Writes the payload of value at scratch[pos], ORs its value code into bits 3 to 7 of
	 * scratch[0], and returns the payload size. Booleans, byte values and unrecognised types get a
	 * code only and return 0. Every code produced is non-zero, so a record header is never
	 * mistaken for the zero terminator. Double and raw integer payloads are written low byte
	 * first, unlike the big-endian helpers used for indexes.
	 */
	public final int encodeValue(CellValue2 value, int pos) {
		int size = 1;
		switch (value.type) {
			case 1: {
				scratch[0] |= 32;
				long value2 = Double.doubleToRawLongBits((Double)value.value);
				scratch[pos] = (byte)(value2 & 0xff);
				scratch[pos + 1] = (byte)((value2 >> 8) & 0xff);
				scratch[pos + 2] = (byte)((value2 >> 16) & 0xff);
				scratch[pos + 3] = (byte)((value2 >> 24) & 0xff);
				scratch[pos + 4] = (byte)((value2 >> 32) & 0xff);
				scratch[pos + 5] = (byte)((value2 >> 40) & 0xff);
				scratch[pos + 6] = (byte)((value2 >> 48) & 0xff);
				scratch[pos + 7] = (byte)(value2 >> 56);
				return 8;
			}
			case 2:
				scratch[0] |= ((Boolean)value.value) ? 72 : 88;
				return 0;
			case 3:
				// Each listed byte value has its own code with no payload. Any other byte is
				// stored as 232, which takeValue and getAt read back as -1.
				switch ((Byte)value.value) {
					case -2:
						scratch[0] |= 216;
						return 0;
					case 0:
						scratch[0] |= 120;
						return 0;
					case 7:
						scratch[0] |= 104;
						return 0;
					case 15:
						scratch[0] |= 136;
						return 0;
					case 23:
						scratch[0] |= 152;
						return 0;
					case 29:
						scratch[0] |= 168;
						return 0;
					case 36:
						scratch[0] |= 184;
						return 0;
					case 42:
						scratch[0] |= 200;
						return 0;
				}
				scratch[0] |= 232;
				return 0;
			case 4: {
				int value3 = ((IntHolder) value.value).index;
				// Pool indexes use the fewest bytes that hold them, one byte only below 255.
				// hasValue selects codes 128 to 176 instead of 64 to 112, and takeValue restores
				// the flag from that choice.
				if (value3 < 255) {
					scratch[0] |= value.hasValue ? 128 : 64;
					scratch[pos] = (byte)value3;
					return 1;
				} else if (value3 <= 65535) {
					scratch[0] |= value.hasValue ? 144 : 80;
					putShortScratch(pos, value3);
					return 2;
				} else if (value3 <= 16777215) {
					scratch[0] |= value.hasValue ? 160 : 96;
					putTripleScratch(pos, value3);
					return 3;
				} else {
					scratch[0] |= value.hasValue ? 176 : 112;
					putIntScratch(pos, value3);
					return 4;
				}
			}
			case 5: {
				// Table indexes use codes 192 to 240 under the same width rule.
				int v = ((ByteValue)value.value).index;
				if (v < 255) {
					scratch[0] |= 192;
					scratch[pos] = (byte)v;
					return 1;
				} else if (v <= 65535) {
					scratch[0] |= 208;
					putShortScratch(pos, v);
					return 2;
				} else if (v <= 16777215) {
					scratch[0] |= 224;
					putTripleScratch(pos, v);
					return 3;
				} else {
					scratch[0] |= 240;
					putIntScratch(pos, v);
					return 4;
				}
			}
			case 6: {
				int value1 = (Integer)value.value;
				// tagged small integers are stored in one or two bytes
				if ((value1 & 3) == 2) {
					// An integer whose low two bits are 10 is stored by its upper bits u: 42 gives
					// u = 10, stored as one byte under code 8, and -6 gives u = -2, stored as 254
					// under code 40. When u lies outside -65535 to 65535, size becomes -1 and the
					// integer falls through to the raw four-byte form, code 48.
					int u = value1 >> 2;
					if (u < 0) {
						if (u > -257) {
							scratch[0] |= 40;
							scratch[pos] = (byte)(u + 256);
						} else if (u <= -65536) {
							size = -1;
						} else {
							scratch[0] |= 56;
							putShortScratch(pos, (u + 65536));
							size = 2;
						}
					} else if (u <= 255) {
						scratch[0] |= 8;
						scratch[pos] = (byte)u;
					} else if (u > 65535) {
						size = -1;
					} else {
						scratch[0] |= 24;
						putShortScratch(pos, u);
						size = 2;
					}
					if (size > -1)
						return size;
				}
				scratch[0] |= 48;
				scratch[pos] = (byte)(value1 & 0xff);
				scratch[pos + 1] = (byte)((value1 >> 8) & 0xff);
				scratch[pos + 2] = (byte)((value1 >> 16) & 0xff);
				scratch[pos + 3] = (byte)((value1 >> 24) & 0xff);
				return 4;
			}
			default:
				scratch[0] |= 16;
				return 0;
		}
	}

	/**
	 * Reads a big-endian unsigned field from data. A size of 0, used when a record has no style
	 * bytes, yields -1, which callers treat as absent.
	 */
	public final int readSized(int offset, int size) {
		return readUnsigned(data, offset, size);
	}

	/**
	 * Big-endian read of 1 to 4 bytes; any other size returns -1. A four-byte field with its top
	 * bit set comes back negative.
	 */
	public static int readUnsigned(byte[] data, int offset, int size) {
		switch (size) {
			case 1:
				return data[offset] & 0xff;
			case 2:
				return ((data[offset] & 0xff)<<8) | (data[offset+1] & 0xff);
			case 3:
				return ((data[offset] & 0xff)<<16) | ((data[offset+1] & 0xff)<<8) | (data[offset+2] & 0xff);
			case 4:
				return ((data[offset] & 0xff)<<24) | ((data[offset+1] & 0xff)<<16) | ((data[offset+2] & 0xff)<<8) | (data[offset+3] & 0xff);
		}
		return -1;
	}

	/**
	 * Row header size from the size byte: five fixed bytes, (l & 3) + 1 index bytes, one or two
	 * width bytes and (l & 0x18) >> 3 flag mask bytes. A size byte of 0 gives 7, the minimum the
	 * length byte is measured from.
	 */
	public final int headerLength() {
		int l = data[offset + 4] & 0xff;
		return ((((l & 3) + 5 + ((l & 4) == 0 ? 2 : 3))) + ((l & 0x18) >> 3));
	}

	/**
	 * Position of a record's value payload: after the header byte, one or two column bytes and (l
	 * & 3) style bytes.
	 */
	public final int dataOffset(int offset) {
		int l = data[offset] & 0xff;
		return (offset + ((l & 3) + ((l & 4) == 0 ? 2 : 3)));
	}

	/**
	 * Fills value from the record at position according to flags: bit 4 decodes the value through
	 * takeValue, bit 1 sets kind from the column, and bit 2 sets format from the style bytes.
	 * Without bit 2 it returns right after the column. format becomes stored + 15, or -1 when the
	 * record has no style bytes, matching nextSetBit.
	 */
	@Override public CellValue2 readInto(int position, CellValue2 value, int flags) {
		if (dataEnd < 0) ensureIndex();
		if ((flags & 4) != 0)
			takeValue(position, value);
		int pos = offsets.items[position];
		int header = data[pos] & 0xff;
		int style = -1;
		int stored;
		if ((header & 4) == 0) {
			if ((flags & 1) != 0)
				value.kind = (short)(data[pos + 1] & 0xff);
			if ((flags & 2) == 0)
				return value;
			pos += 2;
		} else {
			if ((flags & 1) != 0)
				value.kind = (short)((data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff));
			if ((flags & 2) == 0)
				return value;
			pos += 3;
		}
		stored = readSized(pos, header & 3);
		value.format = stored;
		if (stored >= 0)
			style = stored + 15;
		value.format = style;
		return value;
	}

	/**
	 * Replaces only the value part of the record at position, keeping its column and style bytes
	 * through the low three header bits. When the new payload size differs, openGap resizes at the
	 * end of the old payload and shifts later records; replacing a one-byte pool index, code 64,
	 * with a double opens 7 bytes. An unchanged header byte implies an unchanged size, so the
	 * payload is then overwritten in place.
	 */
	@Override public void writeValue(int position, CellValue2 value) {
		if (dataEnd < 0) ensureIndex();
		int pos = offsets.items[position];
		int valuePos = dataOffset(pos);
		scratch[0] = (byte)(data[pos] & 0xff & 7);
		int size = encodeValue(value, 1);
		if (data[pos] != scratch[0]) {
			int oldSize = getOpSize(data[pos] & 0xff & 0xf8);
			if (oldSize != size) {
				int shift = openGap(position + 1, valuePos + oldSize, size - oldSize);
				bumpVersion();
				if (shift != 0) {
					pos += shift;
					valuePos += shift;
				}
			}
			data[pos] = scratch[0];
		}
		if (size > 0)
			System.arraycopy(scratch, 1, data, valuePos, size);
	}

	/**
	 * Dispatches on flags: 1 alone is refused with a CellsException, 2 alone rewrites the style
	 * through setRange, and 4 alone rewrites the value through writeValue. Other combinations
	 * without bit 4 rebuild the column and style bytes but keep the stored value code.
	 * Combinations with bit 4 re-encode the whole record and resize it against the distance to the
	 * next record, or to dataEnd for the last one.
	 */
	@Override public void writeRange(int position, CellValue2 value, int flags) {
		if (dataEnd < 0) ensureIndex();
		if (flags == 1)
			throw new CellsException(7, "Column index should not be changed when setting properties");
		if (flags == 2) {
			setRange(position, value.format);
			return;
		}
		if (flags == 4) {
			writeValue(position, value);
			return;
		}
		int pos = offsets.items[position];
		if ((flags & 4) == 0) {
			int header = data[pos] & 0xff;
			int oldLength = ((header & 4) != 0 ? 3 : 2) + (header & 3);
			int newLength = encodeHeader(value, position, flags);
			if (newLength != oldLength) {
				pos += openGap(position + 1, pos + oldLength, newLength - oldLength);
				bumpVersion();
			}
			// The new width bits from scratch[0] are merged with the stored value-code bits 3 to
			// 7, because encodeHeader leaves those bits zero.
			data[pos] = (byte)(scratch[0] & 0xff | header & 0xf8);
			System.arraycopy(scratch, 1, data, pos + 1, newLength - 1);
		} else {
			int headerLength = encodeHeader(value, position, flags);
			int newLength = encodeValue(value, headerLength) + headerLength;
			int oldLength = (position < offsets.size - 1 ? offsets.items[position + 1] : dataEnd) - pos;
			if (newLength != oldLength) {
				pos += openGap(position + 1, pos + oldLength, newLength - oldLength);
				bumpVersion();
			}
			System.arraycopy(scratch, 0, data, pos, newLength);
		}
	}

	/**
	 * Decodes the value at position into value.type, value.value and value.hasValue from the code
	 * in bits 3 to 7. Tagged integer codes go through assignIntegral and return early. Codes 40
	 * and 56 undo the +256 and +65536 offsets added to negatives, so a stored 254 under code 40
	 * yields -2. Unknown codes, including 16, give type 0 and a null value.
	 */
	@Override public CellValue2 takeValue(int index, CellValue2 value) {
		if (dataEnd < 0) ensureIndex();
		value.hasValue = false;
		index = offsets.items[index];
		Object r;
		switch ((data[index] & 0xff) & 0xf8) {
			case 8:
				value.assignIntegral(data[dataOffset(index)] & 0xff);
				return value;
			case 24:
				value.assignIntegral(readSized(dataOffset(index), 2));
				return value;
			case 32:
				value.type = 1;
				r = ByteUtil.readDouble(data, dataOffset(index));
				break;
			case 40:
				value.assignIntegral((data[dataOffset(index)] & 0xff) - 256);
				return value;
			case 48:
				value.type = 6;
				r = ByteUtil.readInt(data, dataOffset(index));
				break;
			case 56:
				value.assignIntegral(readSized(dataOffset(index), 2) - 65536);
				return value;
			case 64:
				value.hasValue = false;
				value.type = 4;
				r = pool.get(data[dataOffset(index)] & 0xff);
				break;
			case 72:
				value.type = 2;
				r = WorkbookConstants.trueValue;
				break;
			case 80:
				value.hasValue = false;
				value.type = 4;
				r = pool.get(readSized(dataOffset(index), 2));
				break;
			case 88:
				value.type = 2;
				r = WorkbookConstants.falseValue;
				break;
			case 96:
				value.hasValue = false;
				value.type = 4;
				r = pool.get(readSized(dataOffset(index), 3));
				break;
			case 104:
				value.type = 3;
				r = (byte) 7;
				break;
			case 112:
				value.hasValue = false;
				value.type = 4;
				r = pool.get(readSized(dataOffset(index), 4));
				break;
			case 120:
				value.type = 3;
				r = (byte) 0;
				break;
			case 128:
				value.hasValue = true;
				value.type = 4;
				r = pool.get(data[dataOffset(index)] & 0xff);
				break;
			case 136:
				value.type = 3;
				r = (byte) 15;
				break;
			case 144:
				value.hasValue = true;
				value.type = 4;
				r = pool.get(readSized(dataOffset(index), 2));
				break;
			case 152:
				value.type = 3;
				r = (byte) 23;
				break;
			case 160:
				value.hasValue = true;
				value.type = 4;
				r = pool.get(readSized(dataOffset(index), 3));
				break;
			case 168:
				value.type = 3;
				r = (byte) 29;
				break;
			case 176:
				value.hasValue = true;
				value.type = 4;
				r = pool.get(readSized(dataOffset(index), 4));
				break;
			case 184:
				value.type = 3;
				r = (byte) 36;
				break;
			case 192:
				value.type = 5;
				r = table.items[data[dataOffset(index)] & 0xff];
				break;
			case 200:
				value.type = 3;
				r = (byte) 42;
				break;
			case 208:
				value.type = 5;
				r = table.items[readSized(dataOffset(index), 2)];
				break;
			case 216:
				value.type = 3;
				r = (byte) -2;
				break;
			case 224:
				value.type = 5;
				r = table.items[readSized(dataOffset(index), 3)];
				break;
			case 232:
				value.type = 3;
				r = (byte) -1;
				break;
			case 240:
				value.type = 5;
				r = table.items[readSized(dataOffset(index), 4)];
				break;
			default:
				value.type = 0;
				r = null;
				break;
		}
		value.value = r;
		return value;
	}

	/**
	 * Rebinds the instance to block and decides whether the cached offsets still hold. If the
	 * version byte differs, the cache is dropped. If the version and length bytes both match, only
	 * the start is taken to have moved, so every cached position and dataEnd shift by the same
	 * amount. A changed length under an unchanged version also drops the cache; index is not
	 * re-read.
	 */
	@Override public void removeAt2(int block) {
		blockId = block;
		data = store.readBlock(block);
		int shift = store.readSize(blockId) - offset;
		if (shift != 0)
			offset += shift;
		capacity = store.readOffset(blockId);
		if (headerTag != data[offset + 2]) {
			headerTag = data[offset + 2];
			headerLimit = data[offset + 3];
		} else {
			if (headerLimit == data[offset + 3]) {
				// same content: only move the cached offsets
				if (shift != 0 && dataEnd > -1) {
					int[] items = offsets.items;
					for (int i = offsets.size - 1; i > -1; i--)
						items[i] += shift;
					dataEnd += shift;
				}
				return;
			}
			headerLimit = data[offset + 3];
		}
		dataEnd = -1;
		offsets = null;
	}

	/**
	 * Asks the store for another block, given the current row index and block. A negative answer
	 * is stored in blockId and returned as is; otherwise the instance rebinds through removeAt2
	 * and returns the new block.
	 */
	@Override public int capacity() {
		int next = store.countInRange(index, blockId);
		blockId = next;
		if (next < 0)
			return next;
		removeAt2(next);
		return blockId;
	}

	/**
	 * Returns the record's style as stored + 15, mirroring readInto, or -1 when the record carries
	 * no style bytes.
	 */
	@Override public int nextSetBit(int position) {
		if (dataEnd < 0) ensureIndex();
		int pos = offsets.items[position];
		int header = data[pos] & 0xff;
		int stored = readSized(pos + ((header & 4) == 0 ? 2 : 3), header & 3);
		if (stored < 0)
			return -1;
		return stored + 15;
	}

	/**
	 * Maps the record's value code back to the type number encodeValue switched on: 6 for tagged
	 * and raw integers, 1 for doubles, 4 for pool indexes, 2 for booleans, 3 for byte values, 5
	 * for table indexes and 0 for the rest.
	 */
	@Override public int prevSetBit(int position) {
		if (dataEnd < 0) ensureIndex();
		switch (data[offsets.items[position]] & 0xff & 0xf8) {
			case 8:
			case 24:
			case 40:
			case 48:
			case 56:
				return 6;
			case 32:
				return 1;
			case 64:
			case 80:
			case 96:
			case 112:
			case 128:
			case 144:
			case 160:
			case 176:
				return 4;
			case 72:
			case 88:
				return 2;
			case 104:
			case 120:
			case 136:
			case 152:
			case 168:
			case 184:
			case 200:
			case 216:
			case 232:
				return 3;
			case 192:
			case 208:
			case 224:
			case 240:
				return 5;
			default:
				return 0;
		}
	}

	/**
	 * Returns the stored value as an object without touching a CellValue2. Tagged integers are
	 * rebuilt as n << 2 | 2, the inverse of encodeValue, so a code 8 byte of 10 returns 42; raw
	 * integers and doubles are read through ByteUtil. Unknown codes return the integer 0 rather
	 * than null.
	 */
	@Override public Object getAt(int position) {
		if (dataEnd < 0) ensureIndex();
		int pos = offsets.items[position];
		switch (data[pos] & 0xff & 0xf8) {
			case 8:
				return (data[dataOffset(pos)] & 0xff) << 2 | 2;
			case 24:
				return readSized(dataOffset(pos), 2) << 2 | 2;
			case 32:
				return ByteUtil.readDouble(data, dataOffset(pos));
			case 40:
				// Subtraction binds tighter than the shift, so this is ((b - 256) << 2) | 2: a
				// stored 254 returns -6.
				return (data[dataOffset(pos)] & 0xff) - 256 << 2 | 2;
			case 48:
				return ByteUtil.readInt(data, dataOffset(pos));
			case 56:
				return readSized(dataOffset(pos), 2) - 65536 << 2 | 2;
			case 64:
			case 128:
				return pool.get(data[dataOffset(pos)] & 0xff);
			case 72:
				return WorkbookConstants.trueValue;
			case 80:
			case 144:
				return pool.get(readSized(dataOffset(pos), 2));
			case 88:
				return WorkbookConstants.falseValue;
			case 96:
			case 160:
				return pool.get(readSized(dataOffset(pos), 3));
			case 104:
				return (byte) 7;
			case 112:
			case 176:
				return pool.get(readSized(dataOffset(pos), 4));
			case 120:
				return (byte) 0;
			case 136:
				return (byte) 15;
			case 152:
				return (byte) 23;
			case 168:
				return (byte) 29;
			case 184:
				return (byte) 36;
			case 192:
				return table.items[data[dataOffset(pos)] & 0xff];
			case 200:
				return (byte) 42;
			case 208:
				return table.items[readSized(dataOffset(pos), 2)];
			case 216:
				return (byte) -2;
			case 224:
				return table.items[readSized(dataOffset(pos), 3)];
			case 232:
				return (byte) -1;
			case 240:
				return table.items[readSized(dataOffset(pos), 4)];
			default:
				return 0;
		}
	}

	/**
	 * Returns the pool or table index of the record, read in one to four bytes according to its
	 * code, or -1 for any other kind of value.
	 */
	@Override public int resolveIndex(int position) {
		if (dataEnd < 0) ensureIndex();
		int pos = offsets.items[position];
		switch (data[pos] & 0xff & 0xf8) {
			case 64:
			case 128:
			case 192:
				return data[dataOffset(pos)] & 0xff;
			case 80:
			case 144:
			case 208:
				return readSized(dataOffset(pos), 2);
			case 96:
			case 160:
			case 224:
				return readSized(dataOffset(pos), 3);
			case 112:
			case 176:
			case 240:
				return readSized(dataOffset(pos), 4);
			default:
				return -1;
		}
	}

	/**
	 * Rewrites the record's style, stored as style - 15. A style below 15 clears the width bits
	 * and closes the old style bytes. Otherwise the field is resized to widthOf(stored) bytes and
	 * the value is written big-endian after the column; the new width bits are set before openGap,
	 * so they travel with the row if it moves. Style 300 on a one-byte field opens one byte, since
	 * 285 needs two.
	 */
	@Override public void setRange(int position, int style) {
		if (dataEnd < 0) ensureIndex();
		int pos = offsets.items[position];
		int header = data[pos] & 0xff;
		int oldWidth = header & 3;
		int stored = style - 15;
		if (stored < 0) {
			if (oldWidth > 0) {
				data[pos] &= 0xfc;
				openGap(position + 1, pos + ((header & 4) != 0 ? 3 : 2) + oldWidth, -oldWidth);
				bumpVersion();
			}
			return;
		}
		int width = widthOf(stored);
		if (oldWidth != width) {
			data[pos] &= 0xfc;
			data[pos] |= (byte)width;
			pos += openGap(position + 1, ((header & 4) == 0 ? 2 : 3) + pos + oldWidth, width - oldWidth);
			bumpVersion();
		}
		writeValueBySize(pos + ((header & 4) != 0 ? 3 : 2), stored, width);
	}

	/**
	 * Replaces the pool or table index of the record with valueIndex, resizing the payload to
	 * widthOf(valueIndex) bytes; records holding other kinds of values are left unchanged. Codes
	 * of one kind differ by 16 per byte of width, so the header grows by grow << 4: moving a code
	 * 64 index to 70000 grows the payload by 2 and gives code 96.
	 */
	@Override public void swapBits(int position, int valueIndex) {
		if (dataEnd < 0) ensureIndex();
		int pos = offsets.items[position];
		int oldWidth;
		switch (data[pos] & 0xff & 0xf8) {
			case 64:
			case 128:
			case 192:
				oldWidth = 1;
				break;
			case 80:
			case 144:
			case 208:
				oldWidth = 2;
				break;
			case 96:
			case 160:
			case 224:
				oldWidth = 3;
				break;
			case 112:
			case 176:
			case 240:
				oldWidth = 4;
				break;
			default:
				return;
		}
		int width = widthOf(valueIndex);
		int valuePos = dataOffset(pos);
		if (width != oldWidth) {
			int grow = width - oldWidth;
			int shift = openGap(position + 1, valuePos + oldWidth, grow);
			bumpVersion();
			if (shift != 0) {
				pos += shift;
				valuePos += shift;
			}
			// value codes of the same kind are 16 apart for each extra byte
			data[pos] = (byte)((data[pos] & 0xff) + (grow << 4));
		}
		writeValueBySize(valuePos, valueIndex, width);
	}

	/**
	 * Packs the offsets cache with dataEnd, index and blockId appended, so the second constructor
	 * can restore the row without rescanning. When the backing array already has exactly size + 3
	 * slots, it is filled and returned itself, so the result shares storage with the cache.
	 */
	@Override public Object getData() {
		if (dataEnd < 0) ensureIndex();
		int size = offsets.size;
		int[] items = offsets.items;
		if (items.length != size + 3) {
			int[] copy = new int[size + 3];
			System.arraycopy(items, 0, copy, 0, size);
			items = copy;
		}
		items[size] = dataEnd;
		items[size + 1] = index;
		items[size + 2] = blockId;
		return items;
	}

	/**
	 * Number of cell records, building the cache first.
	 */
	@Override public int size() {
		if (dataEnd < 0) ensureIndex();
		return offsets.size;
	}

	/**
	 * Adds a record after the last one and returns its position. ensureSpace runs before dataEnd
	 * is recorded, so the new start already reflects any move of the row. updateHeader writes the
	 * terminator at the new end, and the record is then copied into the space before it.
	 */
	public int append(CellValue2 value) {
		if (dataEnd < 0) ensureIndex();
		int headerLength = encodeHeader(value, -1, 7);
		int length = encodeValue(value, headerLength) + headerLength;
		ensureSpace(length);
		offsets.add(dataEnd);
		dataEnd += length;
		updateHeader();
		bumpVersion();
		System.arraycopy(scratch, 0, data, dataEnd - length, length);
		return offsets.size - 1;
	}

	@Override public boolean isFull() {
		return false;
	}

	@Override public boolean isEmpty() {
		return false;
	}

	/**
	 * Delegates to capacity(), which rebinds the instance to the block the store returns; no
	 * records are removed here.
	 */
	@Override public void clear() {
		capacity();
	}

	/**
	 * Returns its argument unchanged after making sure the cache exists.
	 */
	@Override public int getValueAt(int index) {
		if (dataEnd < 0) ensureIndex();
		return index;
	}

	/**
	 * Reads the column of the record at position, as one byte or as two big-endian bytes depending
	 * on header bit 2; the search methods rely on it.
	 */
	@Override public int getNextIndex(int index) {
		if (dataEnd < 0) ensureIndex();
		index = offsets.items[index];
		if ((data[index] & 0xff & 4) == 0)
			return data[index+1] & 0xff;
		else
			return (data[index+1] & 0xff)<<8 | (data[index+2] & 0xff);
	}

	@Override public int getPrevious(int index) {
		return index;
	}

	/**
	 * Removes count records as an inclusive range handed to sumValues. A positive count starts at
	 * position, so position 2 with count 3 removes 2 to 4. A negative count ends at position, so
	 * position 5 with count -2 removes 4 and 5. A negative position means the first or the last
	 * record respectively.
	 */
	@Override public void setValueAt(int position, int count) {
		if (dataEnd < 0) ensureIndex();
		if (count < 0) {
			if (position < 0)
				position = offsets.size - 1;
			sumValues(count + position + 1, position);
		} else {
			if (position < 0)
				position = 0;
			sumValues(position, count + position - 1);
		}
	}

	/**
	 * Removes the records from _from through _to inclusive and returns how many were removed. A
	 * negative _from starts at 0 and a negative _to runs to the end; _to is first turned into an
	 * exclusive bound. A range reaching the end only lowers dataEnd; otherwise openGap closes the
	 * bytes between the two records and shifts the later offsets, which are then moved down over
	 * the removed entries. With five records, sumValues(1, 2) leaves three.
	 */
	@Override public int sumValues(int _from, int _to) {
		if (dataEnd < 0) ensureIndex();
		if (_from < 0) {
			if (_to < 0)
				_to = offsets.size;
			else if (_to < offsets.size) _to++;
			_from = 0;
		} else if (_to < 0)
			_to = offsets.size;
		else if (_to < offsets.size) _to++;
		if (_from == _to) return 0;
		int off2;
		if (_to < offsets.size) {
			off2 = offsets.items[_to];
			openGap(_to, off2, offsets.items[_from] - off2);
		} else dataEnd = offsets.items[_from];
		int limit = _to - _from;
		int off_ = _from + limit;
		if (off_ < offsets.size)
			System.arraycopy(offsets.items, off_, offsets.items, _from, offsets.size - off_);
		offsets.size -= limit;
		updateHeader();
		bumpVersion();
		return limit;
	}

	/**
	 * Finds the position whose column is index, starting from hint, and returns it, or -(insertion
	 * point) - 1 when absent. The column difference at hint bounds how far away the match can be:
	 * hint 10 at column 20 looking for 17 only searches positions 7 to 9, and hint 4 at column 10
	 * looking for 13 searches 5 to 7.
	 */
	@Override public int findIndex(int index, int hint) {
		if (dataEnd < 0) ensureIndex();
		final int len = offsets.size;
		if (len < 1)
			return -1;
		if (hint >= len)
			hint = len - 1; // hint must be in range
		else if (hint < 0)
			hint = 0;
		int rMin;
		rMin = getNextIndex(hint);
		if (rMin == index)
			return hint;
		if (rMin > index) {
			if (hint == 0) return -1;
			return searchRange(index, hint - (rMin - index), hint - 1);
		} else {
			int count = offsets.size;
			// -count - 1 encodes insertion after the last record.
			if (hint == count - 1) return -count - 1;
			int length = hint + index;
			length -= rMin;
			return searchRange(index, hint + 1, length);
		}
	}

	/**
	 * Searches all records for column index, with the same result encoding as searchRange.
	 */
	@Override public int indexOf(int index) {
		if (dataEnd < 0) ensureIndex();
		if (offsets.size < 1)
			return -1;
		return searchRange(index, -1, -1);
	}

	/**
	 * Searches positions min to max for column index, clamping min to 0 and max to the last
	 * record. It returns the position or -(insertion point) - 1, so -max - 2 means insert after
	 * max. Both ends are narrowed by column differences before bisecting: with column 3 at
	 * position 0 and index 7, only positions up to 4 can match. Each bisection step narrows the
	 * opposite bound the same way.
	 */
	@Override public int searchRange(int index, int min, int max) {
		if (dataEnd < 0) ensureIndex();
		if (min < 0)
			min = 0;
		else if (min >= offsets.size)
			return -offsets.size - 1;
		int rMin = getNextIndex(min);
		if (index == rMin)
			return min;
		if (index < rMin)
			return -min - 1;
		if (max < 0 || max >= offsets.size)
			max = offsets.size - 1; // max must be in range
		if (min == max) return -max - 2;
		// columns grow by at least one per record, which bounds the search
		int high = Math.min(max, index - rMin + min);
		int rHigh = getNextIndex(high);
		if (index == rHigh)
			return high;
		if (index > rHigh)
			return -high - 2;
		min++;
		// Under the same rising-column bound, a target rHigh - index columns below the record at
		// high can lie at most that many positions before high.
		int low = Math.max(min, high - (rHigh - index));
		if (--high < low)
			return -low - 1;
		if (high == low) {
			int r = getNextIndex(high);
			if (index < r)
				return -high - 1;
			if (index == r)
				return high;
			return -high - 2;
		}
		while (true) {
			// Shift binds looser than addition, so this is (low + high) >> 1.
			int idx = low + high >> 1;
			int rIdx = getNextIndex(idx);
			if (idx == low) {
				if (index == rIdx) return low;
				if (index < rIdx) return -low - 1;
				if (low < high) {
					int r = getNextIndex(high);
					if (index == r) return high;
					if (index < r) return -high - 1;
				}
				return -high - 2;
			}
			if (index < rIdx) {
				high = idx - 1;
				if (high == low) {
					int r = getNextIndex(low);
					if (index == r) return low;
					if (index < r) return -low - 1;
					return -idx - 1;
				}
				low = Math.max(low, idx - (rIdx - index));
				continue;
			}
			if (index == rIdx)
				return idx;
			low = idx + 1;
			if (high == low) {
				int r = getNextIndex(low);
				if (index == r) return low;
				if (index > r) return -low - 2;
				return -low - 1;
			}
			high = Math.min(high, index - rIdx + idx);
		}
	}

	/**
	 * Inserts a new record for value before the record at index and returns index; an index
	 * outside the current records appends instead. openGap shifts the cached offsets from index
	 * onward, including the displaced record, before the new start is slotted in at index.
	 */
	@Override public int indexOf(int index, CellValue2 value) {
		if (index>=0 && index<offsets.size) {
			if (dataEnd < 0) ensureIndex();
			int neededBytes = encodeHeader(value, -1, 7);
			neededBytes += encodeValue(value, neededBytes);
			int pos = offsets.items[index];
			int added = openGap(index, pos, neededBytes);
			pos += added;
			bumpVersion();
			offsets.ensureCapacity(1);
			if (index<offsets.size)
				System.arraycopy(offsets.items, index, offsets.items, index+1, offsets.size - index);
			offsets.items[index] = pos;
			offsets.size++;
			System.arraycopy(scratch, 0, data, pos, neededBytes);
			return index;
		}
		return append(value);
	}

	/**
	 * Adds gap, which may be negative, to the column of every record from index onward,
	 * re-encoding each column's width as needed. Column 250 plus 10 grows into two bytes with
	 * header bit 2 set, and a two-byte column that drops to 255 or below shrinks back to one. Each
	 * resize shifts the later cached offsets through openGap.
	 */
	@Override public void insertAt(int index, int gap) {
		if (dataEnd < 0) ensureIndex();
		if (index<0) index = 0;
		int o, op;
		for (int i = index; i<offsets.size; i++) {
			op = o = offsets.items[i];
			if ((data[o] & 0xff & 4) == 0) {
				o++;
				int v = (data[o] & 0xff) + gap;
				if (v<=255)
					data[o] = (byte)v;
				else {
					// The new byte is opened after the old column byte, so op + 1 and op + 2 then
					// hold the big-endian column.
					op = openGap(i+1, op + 2, 1) + op;
					bumpVersion();
					data[op] |= 4;
					putShortAt(op + 1, v);
				}
			} else {
				o++;
				int v = ((data[o] & 0xff)<<8 | (data[o+1] & 0xff)) + gap;
				if (v>255)
					putShortAt(o, v);
				else {
					// Closing the byte at o + 1 removes the low column byte; the header then loses
					// bit 2 and the remaining byte takes the value.
					o = openGap(i+1, o + 2, -1);
					o += op;
					bumpVersion();
					data[o] &= ~4;
					data[o+1] = (byte) v;
				}
			}
		}
	}

	/**
	 * Scans one record at a time from position idx toward column index and returns the match or
	 * -(insertion point) - 1. A hint past the end starts at the last record, and an empty row
	 * gives -1. Scanning down stops at the first lower column and gives -idx - 2, meaning insert
	 * after it; scanning up stops at the first higher column and gives -idx - 1.
	 */
	@Override
	public int countInRange(int index, int idx) {
		if (dataEnd < 0) ensureIndex();

		int rIdx;
		if (idx < 0)
			idx = 0;
		else if (idx >= offsets.size) {
			if (offsets.size < 1) return -1;
			idx = offsets.size - 1; // hint must be in range
		}
		rIdx = getNextIndex(idx);
		if (index == rIdx)
			return idx;
		if (index < rIdx) {
			do {
				idx--;
				if (idx < 0) return -1;
				rIdx = getNextIndex(idx);
				if (rIdx == index)
					return idx;
			} while (rIdx >= index);
			return -idx - 2;
		}
		do {
			idx++;
			int count = offsets.size;
			if (idx >= count)
				return -count - 1;
			rIdx = getNextIndex(idx);
			if (rIdx == index)
				return idx;
		} while (rIdx <= index);
		return -idx - 1;
	}

	/**
	 * Inserts delta bytes at pos, or removes them when delta is negative, and shifts the cached
	 * offsets from position from onward by delta. It returns the move of the row's start from
	 * ensureSpace, already applied to its own pos and to every cached offset, so callers add it to
	 * positions they read before the call. Shrinking never moves the row, because ensureSpace does
	 * nothing for negative amounts.
	 */
	public final int openGap(int from, int pos, int delta) {
		int shift = ensureSpace(delta);
		int start = pos + shift;
		System.arraycopy(data, start, data, start + delta, dataEnd - start);
		int size = offsets.size;
		if (from < size) {
			int[] items = offsets.items;
			for (; from < size; from++)
				items[from] += delta;
		}
		dataEnd += delta;
		updateHeader();
		return shift;
	}

	/**
	 * Copies limit records from another PackedCellList as raw bytes, inserting them before index,
	 * or appending when index is negative or at the end. Column, style, pool and table indexes are
	 * carried over unchanged. The copied offsets are rebased from the source start to the target
	 * position, and a limit reaching past the source end is cut to the records available. Other
	 * BitArray kinds go to the superclass.
	 */
	@Override
	public int appendRange(int index, BitArray range, int from, int limit, boolean check) {
		if (limit<1) return index;
		if (dataEnd < 0) ensureIndex();
		if (range instanceof PackedCellList) {
			if (index < 0) index = offsets.size;
			PackedCellList packed = (PackedCellList)range;
			int bytes;
			if (from < 0) {
				if (packed.dataEnd < 0) packed.ensureIndex();
				from = 0;
			}
			int to = from + limit;
			int count = packed.offsets.size;
			if (to < count) {
				bytes = packed.offsets.items[to] - packed.offsets.items[from];
			} else {
				bytes = packed.dataEnd - packed.offsets.items[from];
				limit = count - from;
			}

			if (index < offsets.size) {
				int dst[] = new int[limit];
				int[] src = packed.offsets.items;
				int offset = src[from];
				int baseOffset = offsets.items[index];

				// Offsets are rebased before openGap and then moved by the returned shift: a
				// source run at 40 and 46 inserted at target position 100 becomes 100 and 106.
				for (int i = 0; i < limit; i++)
					dst[i] = src[from+i] - offset + baseOffset;

				int p = openGap(index, baseOffset, bytes);
				if (p != 0) {
					for (int i = 0; i < limit; i++)
						dst[i] += p;
					baseOffset += p;
				}

				offsets.insert(index, dst, 0, limit);
				System.arraycopy(packed.data, offset, data, baseOffset, bytes);
			} else {
				// Room is made before dataEnd is read, so the rebased offsets already include any
				// move of the row.
				ensureSpace(bytes);
				int src[] = packed.offsets.items;
				int offset = src[from];
				offsets.ensureCapacity(limit);
				for (int i = 0; i < limit; i++)
					offsets.add(src[from+i] - offset + this.dataEnd);
				System.arraycopy(packed.data, offset, data, dataEnd, bytes);
				this.dataEnd += bytes;
				updateHeader();
			}
			bumpVersion();
			return index;
		}
		return super.appendRange(index, range, from, limit, check);
	}

	/**
	 * Inserts count values from values[from] before position index, or appends them when index is
	 * outside the records, and returns the first new position. All records are first encoded into
	 * one buffer sized at 14 bytes per value, with their starts computed relative to the insertion
	 * point. A single openGap then makes room, and its returned shift is added to those starts.
	 */
	@Override
	public int writeBlocks(int index, CellValue2[] values, int from, int count) {
		if (count < 1) return index;
		if (index >= 0 && index < offsets.size) {
			if (count == 1)
				return indexOf(index, values[from]);
			if (dataEnd < 0) ensureIndex();
			byte[] buffer = new byte[scratch.length * count];
			int[] starts = new int[count];
			int pos = offsets.items[index];
			int length = 0;
			for (int i = 0; i < count; i++) {
				starts[i] = pos + length;
				int size = measure(values[i + from], -1, 7);
				System.arraycopy(scratch, 0, buffer, length, size);
				length += size;
			}
			int shift = openGap(index, pos, length);
			if (shift != 0) {
				for (int i = 0; i < count; i++)
					starts[i] += shift;
				pos += shift;
			}
			offsets.insert(index, starts, 0, count);
			System.arraycopy(buffer, 0, data, pos, length);
			bumpVersion();
			return index;
		}
		int result;
		if (count == 1) {
			result = append(values[from]);
		} else {
			if (dataEnd < 0) ensureIndex();
			// On append, the offsets are added before ensureSpace; its syncBuffer shifts them with
			// the rest of the cache if the row moves, so they stay correct.
			byte[] buffer = new byte[scratch.length * values.length];
			offsets.ensureCapacity(values.length);
			int end = count + from;
			int length = 0;
			for (; from < end; from++) {
				CellValue2 value = values[from];
				offsets.add(dataEnd + length);
				int size = measure(value, -1, 7);
				System.arraycopy(scratch, 0, buffer, length, size);
				length += size;
			}
			ensureSpace(length);
			System.arraycopy(buffer, 0, data, dataEnd, length);
			dataEnd += length;
			updateHeader();
			bumpVersion();
			result = offsets.size - count;
		}
		return result;
	}

	/**
	 * Steps one record from index. With side true it returns index - 1, or the last position for a
	 * negative index. With side false it returns index + 1, returns 0 (or -1 when empty) for a
	 * negative index, and returns -size - 1 once past the last record.
	 */
	@Override
	public int findBoundary(int index, boolean side) {
		if (side) {
			if (index < 0) {
				if (dataEnd < 0) ensureIndex();
				return offsets.size-1;
			}
			return index-1;
		}
		if (dataEnd < 0) ensureIndex();
		if (index < 0)
			return offsets.size > 0 ? 0 : -1;
		index++;
		if (index >= offsets.size)
			return -offsets.size-1;
		return index;
	}

	@Override public Cursor2 createRange(int i1, int idx1, int i2, int idx2, boolean check) {
		// The cache is built first, so the cursor starts over a valid offsets list; check selects
		// a SteppedCursor over an IndexedRange.
		if (dataEnd < 0) ensureIndex();
		if (check) return new SteppedCursor(this, i1, idx1, i2, idx2, 1);
		return new IndexedRange(this, i1, idx1, i2, idx2, 1);
	}

	@Override public Cursor2 createEmptyRange() {
		if (dataEnd < 0) ensureIndex();
		// Spans position 0 to size - 1, with -1 in both column arguments.
		return new IndexedRange(this, -1, 0, -1, offsets.size-1, 1);
	}

	/**
	 * Turns positions into a cursor by reading the column of each end record. A negative bound
	 * means the first or last record and passes -1 in place of its column.
	 */
	@Override public Cursor2 makeRange(int index, int up, boolean check) {
		if (dataEnd < 0) ensureIndex();
		int idx1, idx2;
		if (index < 0) {
			index = 0;
			idx1 = -1;
		} else
			idx1 = getNextIndex(index);
		if (up < 0) {
			up = offsets.size-1;
			idx2 = -1;
		} else
			idx2 = getNextIndex(up);

		if (check) return new SteppedCursor(this, idx1, index, idx2, up, 1);
		return new IndexedRange(this, idx1, index, idx2, up, 1);
	}

	/**
	 * Raw access to row bytes relative to the row start, so index 2 is the version byte and index
	 * 3 the length byte.
	 */
	@Override public byte getByte(int index) {
		return data[offset+0+index];
	}

	@Override public void writeByte(int index, byte value) {
		this.data[offset+0+ index] = value;
	}

	/**
	 * Writes row header fields from _bits selected by which: 1 for the two flag bytes, 4 for the
	 * width, 8 for the flag mask; 2 alone is refused, and the row index is never rewritten here.
	 * Single-field requests go straight to their setters. Combined requests rebuild the width and
	 * flag mask bytes in scratch while end tracks the extent of the old ones. That span is then
	 * resized with openGap, and the new size byte and bytes are written.
	 */
	@Override public void insertBit(CharStyle _bits, int which) {
		if (which == 1) {
			data[offset + 0] = _bits.flagsA;
			data[offset + 0 + 1] = _bits.flagsB;
			return;
		}
		if (which == 2)
			throw new CellsException(7, "Row index should not be changed when setting properties");
		if (which == 4) {
			trimTo(_bits.width);
			return;
		}
		if (which == 8) {
			ensureCapacity(_bits.flagMask);
			return;
		}
		if ((which & 1) != 0) {
			data[offset + 0] = _bits.flagsA;
			data[offset + 0 + 1] = _bits.flagsB;
		}
		if (which < 4)
			return;
		int s = 1;
		byte h2 = data[offset + 4];
		int v = h2 & 0xff;
		// start is the first width byte, just past the (v & 3) + 1 index bytes at offset + 5.
		int start = offset + 5 + (v & 3) + 1;
		int end;
		if ((which & 4) != 0) {
			short width = _bits.width;
			if (width <= 255) {
				scratch[0] = (byte) width;
				if ((v & 4) != 0) {
					h2 &= ~4;
					end = start + 2;
				} else
					end = start + 1;
			} else {
				putShortScratch(0, width);
				if ((v & 4) == 0) {
					h2 |= 4;
					end = start + 1;
				} else
					end = start + 2;
				s = 2;
			}
		} else {
			end = start + 1;
			scratch[0] = data[start];
			if ((v & 4) != 0) {
				scratch[1] = data[end];
				end++;
				s = 2;
			}
		}
		if ((which & 8) != 0) {
			int mask = _bits.flagMask;
			// Masks above 15 store mask - 16 in one to three bytes with size bits 0x8, 0x10 or
			// 0x18, and masks of 15 or less drop the bytes; mask 20 stores 4 in one byte. Each
			// branch adds the old byte count to end while switching the size bits.
			if (mask > 15) {
				int stored = mask - 16;
				int h = h2 & 0xff & 0x18;
				if (stored <= 255) {
					scratch[s] = (byte) stored;
					s++;
					if (h == 0) h2 |= 8;
					else if (h == 0x8) end++;
					else if (h == 0x10) {
						h2 = (byte) ((byte) (h2 & 0xe7) | 8);
						end += 2;
					} else if (h == 0x18) {
						h2 &= ~0x10;
						end += 3;
					}
				} else if (stored > 65535) {
					putTripleScratch(s, stored);
					s += 3;
					if (h == 0) h2 |= 0x18;
					else if (h == 0x18) end += 3;
					else if (h == 0x8) {
						h2 |= 0x10;
						end++;
					} else if (h == 0x10) {
						h2 |= 8;
						end += 2;
					}
				} else {
					putShortScratch(s, stored);
					s += 2;
					if (h == 0) h2 |= 0x10;
					else if (h == 0x8) {
						h2 = (byte) ((byte) (h2 & 0xe7) | 0x10);
						end++;
					} else if (h == 0x10) end += 2;
					else if (h == 0x18) {
						h2 &= ~8;
						end += 3;
					}
				}
			} else {
				end += (h2 & 0xff & 0x18) >> 3;
				h2 &= ~0x18;
			}
		} else {
			// keep the stored flag mask bytes
			switch (h2 & 0xff & 0x18) {
				case 0x8:
					scratch[s++] = data[end++];
					break;
				case 0x10:
					scratch[s++] = data[end++];
					scratch[s++] = data[end++];
					break;
				case 0x18:
					scratch[s++] = data[end++];
					scratch[s++] = data[end++];
					scratch[s++] = data[end++];
					break;
			}
		}
		// end - start is the old width-plus-mask span. When s differs, openGap shifts every
		// record, starting from position 0, and start is adjusted by the row's move.
		int oldLength = end - start;
		if (s != oldLength) {
			if (dataEnd < 0) ensureIndex();
			start += openGap(0, end, s - oldLength);
			bumpVersion();
		}
		data[this.offset + 4] = h2;
		System.arraycopy(scratch, 0, data, start, s);
	}

	/**
	 * Reads the header fields selected by which into _bits through readRecord.
	 */
	@Override public CharStyle withBit(CharStyle _bits, int which) {
		readRecord(data, offset, _bits, which);
		return _bits;
	}

	@Override
	public boolean containsRange(int index, int up) {
		return compactRange(index, up, false);
	}

	@Override
	public boolean isRangeSet(int index, int up) {
		return compactRange(index, up, true);
	}

	/**
	 * Returns false unless the row's free room exceeds both thresholds. Otherwise it lets
	 * store.findIndex work on the span from offset to capacity, with after as the allowance, and
	 * re-reads the row through syncBuffer. A value of -1 means the store width and positive counts
	 * are multiplied by 14, the largest record size. For before, -11 on a 500-byte row gives 50.
	 */
	public final boolean compactRange(int before, int after, boolean force) {
		if (dataEnd < 0) ensureIndex();
		// negative values below -1 are a percentage of the block
		if (before < -1)
			before = (int)((capacity - offset)/100f*(-before -1));
		else if (before < 0)
			before = ((ChunkedSortedList)store).width;
		else if (before > 0)
			before *= 14;
		if (capacity - dataEnd <= before) return false;
		if (after < 0)
			after = ((ChunkedSortedList)store).width;
		else if (after > 0)
			after *= 14;
		if (capacity - dataEnd <= after) return false;
		int block = this.blockId;
		store.findIndex(block, offset, dataEnd, capacity, after, force);
		blockId = block;
		syncBuffer();
		return true;
	}

	/**
	 * Writes the row width as one byte up to 255 and as two big-endian bytes above, toggling
	 * size-byte bit 2 and resizing the field. Writing 300 into a one-byte field opens a byte after
	 * it, and writing 200 into a two-byte field closes its second byte. Resizing shifts every
	 * record through openGap(0, ...).
	 */
	@Override
	public void trimTo(int value) {
		int offset2 = this.offset;
		int v = data[offset2 + 4] & 0xff;
		offset2 = offset2 + 5 + (v & 3) + 1;
		if ((v & 4) != 0) {
			if (value > 255)
				putShortAt(offset2, value);
			else {
				if (dataEnd < 0) ensureIndex();
				data[offset + 4] &= ~4;
				int h = openGap(0, offset2 + 2, -1);
				bumpVersion();
				data[h + offset2] = (byte)value;
			}
		} else
			if (value > 255) {
				if (dataEnd < 0) ensureIndex();
				data[offset + 4] |= 4;
				int h = openGap(0, offset2 + 1, 1);
				bumpVersion();
				putShortAt(h + offset2, value);
			} else
				data[offset2] = (byte)value;
	}

	/**
	 * Reads the row width back at the width trimTo chose.
	 */
	@Override
	public int bitCount() {
		int offset2 = this.offset;
		int v = data[offset2 + 4] & 0xff;
		offset2 = offset2 + 5 + (v & 3) + 1;
		return readSized(offset2, (v & 4) != 0 ? 2 : 1);
	}

	/**
	 * Returns the flag mask as stored + 16, or 15 when the size byte records no mask bytes, the
	 * inverse of ensureCapacity.
	 */
	@Override
	public int getSize() {
		int v = data[offset + 4] & 0xff;
		int size = (v & 0x18) >> 3;
		if (size > 0)
			return readSized(offset + 5 + (v & 3) + ((v & 4) == 0 ? 2 : 3), size) + 16;
		return 15;
	}

	/**
	 * Drops every cell record of the row. A non-negative argument first lets store.findIndex work
	 * on the row when the space from the first record to capacity exceeds argument * 14 bytes. An
	 * indexed row is cut back to its first record position and the cache cleared. An unindexed row
	 * is cut only when findEnd shows records, by rewriting the length byte and terminator
	 * directly. The version is bumped only when something was removed.
	 */
	@Override
	public void removeAt(int offset2) {
		int offset = dataEnd >= 0 && this.offsets.size >= 1 ?
				this.offsets.items[0] :
				this.offset + headerLength();
		if (offset2 > -1) {
			offset2 = offset2*14;
			if (capacity - offset > offset2) {
				int block = blockId;
				store.findIndex(block, this.offset, offset, capacity, offset2, true);
				blockId = block;
				syncBuffer();
			}
		}
		if (dataEnd > offset) {
			dataEnd = offset;
			updateHeader();
			offsets.clear();
		} else if (dataEnd < 0 && findEnd(data, this.offset, capacity) > offset) {
			data[this.offset + 3] = headerLimit = (byte) (offset - this.offset - 7);
			data[offset] = 0;
		} else
			return;
		bumpVersion();
	}

	@Override
	public void attach(CellStyleList styles) {
		pool = styles;
	}

	/**
	 * Writes the flag mask field as value - 16 in widthOf bytes, with no bytes for values below
	 * 16; value 300 stores 284 in two bytes. When the byte count changes, the field is resized
	 * through openGap, shifting every record, and size bits 3 to 4 are updated after the write.
	 */
	@Override
	public void ensureCapacity(int value) {
		int finalSize = value - 16;
		int sizeMask;

		if (finalSize < 0)
			sizeMask = 0;
		else
			sizeMask = widthOf(finalSize);

		int offset2 = offset;
		int v = data[offset2 + 4] & 0xff;
		int _sizeType = (v & 0x18) >> 3;
		offset2 = offset2 + 5 + (v & 3) + (((v & 4) == 0) ? 2 : 3);

		if (sizeMask != _sizeType) {
			if (dataEnd < 0) ensureIndex();
			int p = openGap(0, offset2 + _sizeType, sizeMask-_sizeType);
			p += offset2;
			bumpVersion();
			writeValueBySize(p, finalSize, sizeMask);
			data[offset + 4] &= ~0x18;
			data[offset + 4] |= (byte)(sizeMask << 3);
		} else
			writeValueBySize(offset2, finalSize, sizeMask);
	}

	/**
	 * Big-endian write of 1 to 4 bytes into data; any other size writes nothing, so a zero-width
	 * field is skipped.
	 */
	public final void writeValueBySize(int offset, int v, int sizeType) {
		switch (sizeType) {
			case 1: data[offset] = (byte)(v); break;
			case 2: putShortAt(offset, v); break;
			case 3: putTripleAt(offset, v); break;
			case 4: putIntAt(offset, v); break;
		}
	}

	/**
	 * Scratch and data writers store the most significant byte first, the order readUnsigned
	 * expects.
	 */
	public final void putIntScratch(int offset, int v) {
		scratch[offset] = (byte)(v >> 24);
		offset += 1;
		scratch[offset] = (byte)((v >> 16) & 0xff);
		offset += 1;
		scratch[offset] = (byte)((v >> 8) & 0xff);
		offset += 1;
		scratch[offset] = (byte)(v & 0xff);
	}

	public final void putShortScratch(int offset, int v) {
		scratch[offset] = (byte)(v >> 8);
		offset += 1;
		scratch[offset] = (byte)(v & 0xff);
	}

	public final void putShortAt(int offset, int v) {
		data[offset] = (byte)(v >> 8);
		offset += 1;
		data[offset] = (byte)(v & 0xff);
	}

	public final void putTripleScratch(int offset, int v) {
		scratch[offset] = (byte)(v >> 16);
		offset += 1;
		scratch[offset] = (byte)((v >> 8) & 0xff);
		offset += 1;
		scratch[offset] = (byte)(v & 0xff);
	}

	public final void putTripleAt(int offset, int v) {
		data[offset] = (byte)(v >> 16);
		offset += 1;
		data[offset] = (byte)((v >> 8) & 0xff);
		offset += 1;
		data[offset] = (byte)(v & 0xff);
	}

	public final void putIntAt(int offset, int v) {
		data[offset] = (byte)(v >> 24);
		offset += 1;
		data[offset] = (byte)((v >> 16) & 0xff);
		offset += 1;
		data[offset] = (byte)((v >> 8) & 0xff);
		offset += 1;
		data[offset] = (byte)(v & 0xff);
	}

	/**
	 * Row index decoded at construction; no method here updates it afterwards.
	 */
	@Override
	public int lastIndex() {
		return index;
	}

	/**
	 * Adds offsetChange to the row index in the header at offset. If the result still fits the
	 * current width class, it is written and 0 is returned. Otherwise data is left unchanged and
	 * the return is the byte-count change the field needs: a one-byte 250 plus 10 gives 260,
	 * returning widthOf(260) - 1 = 1. The wider classes also reject values small enough for a
	 * narrower field, returning a negative change.
	 */
	public static int updateSize(byte[] data, int offset, int offsetChange) {
		int v = data[offset + 4] & 0xff;
		int oldSize = 3;
		int sizeType = v & 3;
		int p = offset + 5;
		int value;
		switch (sizeType) {
			case 0:
				value = (data[p] & 0xff) + offsetChange;
				if (value <= 255) {
					data[p] = (byte)value;
					return 0;
				}
				oldSize = 1;
				break;
			case 1:
				value = ((data[p] & 0xff)<<8 | (data[p+1] & 0xff)) + offsetChange;
				if (value > 255 && value <= 65535) {
					putShort(data, p, value);
					return 0;
				}
				oldSize = 2;
				break;
			case 2:
				value = ((data[p] & 0xff)<<16 | (data[p+1] & 0xff)<<8 | (data[p+2] & 0xff)) + offsetChange;
				if (value > 65535 && value <= 16777215) {
					putTriple(data, p, value);
					return 0;
				}
				break;
			default:
				value = ((data[p] & 0xff)<<24 | (data[p+1] & 0xff)<<16 | (data[p+2] & 0xff)<<8 | (data[p+3] & 0xff)) + offsetChange;
				if (value > 16777215) {
					putInt(data, p, value);
					return 0;
				}
				oldSize = 4;
				break;
		}
		return widthOf(value) - oldSize;
	}


	/**
	 * Static big-endian writers for raw arrays, in the same byte order as the instance helpers.
	 */
	public static void putShort(byte[] data, int offset, int v) {
		data[offset] = (byte)(v >> 8);
		offset++;
		data[offset] = (byte)(v & 0xff);
	}

	public static void putTriple(byte[] data, int offset, int v) {
		data[offset] = (byte)(v >> 16);
		offset++;
		data[offset] = (byte)((v >> 8) & 0xff);
		offset++;
		data[offset] = (byte)(v & 0xff);
	}

	public static void putInt(byte[] data, int offset, int v) {
		data[offset] = (byte)(v >> 24);
		offset++;
		data[offset] = (byte)((v >> 16) & 0xff);
		offset++;
		data[offset] = (byte)((v >> 8) & 0xff);
		offset++;
		data[offset] = (byte)(v & 0xff);
	}

	/**
	 * Same reads as readUnsigned; a size of 0 returns -1.
	 */
	public static int getBytes(byte[] data, int offset, int size) {
		switch (size) {
			case 1:
				return data[offset] & 0xff;
			case 2:
				return (data[offset] & 0xff)<<8 | (data[offset+1] & 0xff);
			case 3:
				return (data[offset] & 0xff)<<16 | (data[offset+1] & 0xff)<<8 | (data[offset+2] & 0xff);
			case 4:
				return (data[offset] & 0xff)<<24 | (data[offset+1] & 0xff)<<16 | (data[offset+2] & 0xff)<<8 | (data[offset+3] & 0xff);
		}
		return -1;
	}

	/**
	 * Writes the zero end marker only when offset is below limit, since a row whose records fill
	 * its space has no room for one.
	 */
	public static void clearTerminator(byte[] data, int offset, int limit) {
		if (offset<limit)
			data[offset] = 0;
	}

	/**
	 * Returns the end of the records of the row whose header starts at offset. A length byte below
	 * 255 gives it directly as offset + 7 + length, so 20 yields offset + 27. A saturated byte
	 * forces a walk over the records until a zero header or limit.
	 */
	public static int findEnd(byte[] data, int offset, int limit) {
		int lengthPos = offset + 3;
		if ((data[lengthPos] & 0xff) != 255)
			return offset + 7 + (data[lengthPos] & 0xff);
		// the length byte is saturated: walk the records
		int lhs = data[offset + 4] & 0xff;
		int end = offset + 5 + (lhs & 3) + ((lhs & 4) == 0 ? 2 : 3) + ((lhs & 0x18) >> 3);
		while (end < limit) {
			if (data[end] == 0)
				return end;
			int _store = data[end] & 0xff;
			end += getOpSize(_store & 0xf8) + ((_store & 3) + ((_store & 4) == 0 ? 2 : 3));
		}
		return end;
	}

	/**
	 * Payload size for a value code: one to four bytes for the sized integer and index codes,
	 * eight for a double, and zero for boolean, byte-value and unknown codes.
	 */
	public static int getOpSize(int op) {
		int size = 0;
		switch (op) {
			default:
				size = 0;
				break;
			case 64:
			case 128:
			case 40:
			case 192:
			case 8:
				size = 1;
				break;
			case 80:
			case 144:
			case 56:
			case 208:
			case 24:
				size = 2;
				break;
			case 96:
			case 160:
			case 224:
				size = 3;
				break;
			case 112:
			case 176:
			case 240:
			case 48:
				size = 4;
				break;
			case 32:
				size = 8;
		}
		return size;
	}

	/**
	 * Fewest big-endian bytes that hold an unsigned value: 255 needs 1, 256 needs 2, 65536 needs 3
	 * and 16777216 needs 4; zero and negatives give 1.
	 */
	public static int widthOf(int size) {
		if (size > 16777215)
			return 4;
		else if (size > 65535)
			return 3;
		else if (size > 255)
			return 2;
		return 1;
	}

	/**
	 * Reads the row index of the row header at offset from its (size byte & 3) + 1 bytes at offset
	 * + 5, as the first constructor does.
	 */
	public static int readValueAt(byte[] data, int offset) {
		switch (data[offset + 4] & 0xff & 3) {
			case 0:
				return data[offset + 5] & 0xff;
			case 1:
				offset += 5;
				return ((data[offset] & 0xff)<<8 | (data[offset+1] & 0xff));
			case 2:
				offset += 5;
				return ((data[offset] & 0xff)<<16 | (data[offset+1] & 0xff)<<8 | (data[offset+2] & 0xff));
			case 3:
				offset += 5;
				return ((data[offset] & 0xff)<<24 | (data[offset+1] & 0xff)<<16 | (data[offset+2] & 0xff)<<8 | (data[offset+3] & 0xff));
		}
		return -1;
	}

	/**
	 * Writes a whole row header from src at offset with no cell records: flag bytes, then the
	 * index, width and optional flag mask in their narrowest widths, then the size and length
	 * bytes. The version byte at offset + 2 is skipped, and a zero terminator follows when there
	 * is room before end. Index 300, width 10 and mask 15 take 2 + 1 + 0 bytes, so it returns
	 * offset + 8 and writes a length byte of 1.
	 */
	public static int writeRecord(byte[] data, int offset, int end, CharStyle src) {
		int p = offset;
		data[p] = src.flagsA;
		p += 1;
		data[p] = src.flagsB;
		p += 4;
		byte pos = 3;
		int v = src.index;
		if (v > 16777215) {
			pos = 3;
			putInt(data, p, v);
			p += 4;
		} else if (v > 65535) {
			pos = 2;
			putTriple(data, p, v);
			p += 3;
		} else if (v > 255) {
			pos = 1;
			putShort(data, p, v);
			p += 2;
		} else {
			pos = 0;
			data[p] = (byte)v;
			p += 1;
		}

		if ((v = src.width) > 255) {
			pos |= 4; //2byte
			putShort(data, p, v);
			p += 2;
		} else {
			data[p] = (byte)v;
			p += 1;
		}
		v = src.flagMask;
		if (v > 15) {
			v -= 16;
			if (v <= 255) {
				pos |= 8;
				data[p] = (byte)v;
				p += 1;
			} else if (v <= 65535) {
				pos |= 0x10;
				putShort(data, p, v);
				p += 2;
			} else {
				pos |= 0x18;
				putTriple(data, p, v);
				p += 3;
			}
		}
		data[offset + 4] = pos;
		data[offset + 3] = (byte)(p - offset-7);
		if (p<end) data[p] = 0;
		return p;
	}

	/**
	 * Adds valueDelta to the row index and widens or narrows its field by shiftAmount bytes, such
	 * as the change updateSize returns. The rest of the row up to end moves along, and a
	 * terminator is written at the new end when it lies below limit. The length byte grows by
	 * shiftAmount, capped at 255. The new width bits come from the old width plus shiftAmount, so
	 * a one-byte index shifted by 1 is rewritten in two bytes.
	 */
	public static void shiftRecord(byte[] data, int offset, int end, int limit, int valueDelta, int shiftAmount) {
		int p = offset + 3;
		data[p] = (byte)Math.min(255, (data[p] & 0xff) + shiftAmount);
		p = offset + 4;
		int pos = data[p] & 0xff;
		data[p] &= (byte)0xfc;
		p = offset + 5;
		int value;
		int _sizeType;

		switch (pos & 3) {
			case 0:
				_sizeType = 1;
				value = (data[p] & 0xff) + valueDelta;
				break;
			case 1:
				_sizeType = 2;
				value = ((data[p] & 0xff)<<8 | (data[p+1] & 0xff)) + valueDelta;
				break;
			case 2:
				_sizeType = 3;
				value = ((data[p] & 0xff)<<16 | (data[p+1] & 0xff)<<8 | (data[p+2] & 0xff)) + valueDelta;
				break;
			default:
				_sizeType = 4;
				value = ((data[p] & 0xff)<<24 | (data[p+1] & 0xff)<<16 | (data[p+2] & 0xff)<<8 | (data[p+3] & 0xff)) + valueDelta;
				break;
		}
		int after = p + _sizeType;
		System.arraycopy(data, after, data, after + shiftAmount, end - after);
		int newEnd = end + shiftAmount;
		if (newEnd<limit) data[newEnd] = 0;
		switch (_sizeType + shiftAmount) {
			case 1:
				data[p] = (byte)value;
				break;
			case 2:
				data[p-1] |= 1;
				putShort(data, p, value);
				break;
			case 3:
				data[p-1] |= 2;
				putTriple(data, p, value);
				break;
			case 4:
				data[p-1] |= 3;
				putInt(data, p, value);
				break;
		}
	}

	/**
	 * Copies header fields of the row at offset into dst according to the bits of which: 1 for
	 * flags, 2 for index, 4 for width, 8 for flag mask. It returns as soon as which has no higher
	 * bit left. A missing mask reads as 15, matching getSize.
	 */
	public static void readRecord(byte[] data, int offset, CharStyle dst, int which) {
		int widthSize = 1;
		if ((which & 1) != 0) {
			dst.flagsA = data[offset];
			dst.flagsB = data[offset + 1];
		}
		if (which<2)
			return;
		int h2 = data[offset + 4] & 0xff;
		int p = offset + 5;
		int indexSize = (h2 & 3) + 1;
		if ((which & 2) != 0)
			dst.index = getBytes(data, p, indexSize);
		if (which<4) return;
		p += indexSize;
		if ((h2 & 4) != 0)
			widthSize = 2;
		if ((which & 4) != 0)
			dst.width = (short)getBytes(data, p, widthSize);
		if (which<8) return;
		int q = (h2 & 0x18) >> 3;
		dst.flagMask = q > 0 ? getBytes(data, p + widthSize, q) + 16 : 15;
	}
}
