/*
 * Packs a sparse, index-ordered run of typed cell values into one growable byte array. Each entry
 * starts with a tag byte whose low three bits give the type: 1 is a double, 2 is text, and 3 (a
 * code) and 4 (a boolean) keep their value in the high nibble. Bit 8 means a two-byte index
 * follows; otherwise the index is one more than the previous entry's. appendRecord adds at the
 * end, updateRecord replaces or inserts in order, readNextValue and findEntry walk forward from
 * offset 10, and insertSpace shifts and resizes the array for them.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class RecordBuffer {
	// Layout: [0..3] content length, [4..7] value given at construction,
	// [8..9] last entry index, entries from offset 10.
	public byte[] data;

	public RecordBuffer(int totalLength) {
		// The array starts at 80 bytes, and insertSpace never shrinks it while the content end is
		// at or below 80.
		this.data = new byte[0x50];
		// A content length of 6 puts both the first entry and the end at offset 10, so a new
		// buffer holds no entries.
		this.data[0] = 6;
		System.arraycopy(ByteUtil.intToBytes(totalLength), 0, this.data, 4, 4);
	}

	/**
	 * Decodes the value whose tag is at offset and whose payload starts at position, and returns
	 * the offset just past the payload. Tag type 1 gives cell type 1, 2 gives 4, 3 gives 3 and 4
	 * gives 2; any other tag gives type 0 with a null value.
	 */
	public final int readValue(int offset, int position, CellValue2 cell) {
		switch (this.data[offset] & 0xFF & 7) {
		case 1:
			cell.type = 1;
			cell.value = ByteUtil.readDouble(this.data, position);
			position += 8;
			break;
		case 2:
			cell.type = 4;
			int length = ByteUtil.readShort(this.data, position) & '\uffff';
			position += 2;
			// Empty text still carries its flag byte, which is skipped here.
			if (length == 0) {
				position++;
				cell.value = "";
			} else {
				int start = position + 1;
				String text;
				// a zero flag byte marks one byte per character
				if (this.data[position] == 0) {
					// Single-byte text is spread into every other slot with zero bytes between, so
					// one two-byte decode serves both layouts.
					byte[] chars = new byte[length << 1];

					for (int i = 0; i < length; ++i) {
						chars[i * 2] = this.data[start + i];
					}

					text = TextCodec.instance().decode(chars, 0, length * 2);
				} else {
					TextCodec codec = TextCodec.instance();
					length <<= 1;
					text = codec.decode(this.data, start, length);
				}

				cell.value = text;
				position = start + length;
			}
			break;
		case 3:
			cell.type = 3;
			// The high nibble holds a compact code that the switch below maps back.
			// encodeFormatCode is its inverse, and codes 6 to 15 all read as 42.
			byte code = (byte) ((this.data[offset] & 0xFF & 240) >> 4);
			byte formatCode;
			switch (code) {
			case 0:
				formatCode = 0;
				break;
			case 1:
				formatCode = 7;
				break;
			case 2:
				formatCode = 15;
				break;
			case 3:
				formatCode = 23;
				break;
			case 4:
				formatCode = 29;
				break;
			case 5:
				formatCode = 36;
				break;
			default:
				formatCode = 42;
			}

			cell.value = formatCode;
			break;
		case 4:
			cell.type = 2;
			cell.value = (this.data[offset] & 0xFF & 240) != 0;
			break;
		default:
			cell.type = 0;
			cell.value = null;
		}

		return position;
	}

	/**
	 * Appends after the last entry, so index must exceed every stored index: findEntry and
	 * updateRecord stop at the first larger index. previousIndex decides the tag form: a gap of 1
	 * gives a one-byte header, and any other gap a three-byte one.
	 */
	public void appendRecord(int previousIndex, int index, int type, byte[] source, int sourceOffset) {
		int gap = index - previousIndex;
		int size = gap == 1 ? 1 : 3;
		switch (type) {
		case 1:
			size += 8;
			break;
		case 2:
			int length = ByteUtil.readShort(source, sourceOffset) & '\uffff';
			if (source[sourceOffset + 2] == 0) {
				size += length + 3;
			} else {
				size = Calculations.sumFourInts(length, 3, length, size);
			}
			break;
		}

		int offset = this.getEndOffset();
		this.insertSpace(offset, 0, size);
		this.data[offset] = (byte) type;
		int header = 1;
		if (gap != 1) {
			this.data[offset] |= 8;
			System.arraycopy(ByteUtil.intToBytes(index), 0, this.data, offset + 1, 2);
			System.arraycopy(ByteUtil.intToBytes(index), 0, this.data, 8, 2);
			header = 3;
		} else if (index != 0) {
			// An implicit entry bumps the last-index field as a two-byte counter, carrying from
			// byte 8 into byte 9. Index 0 leaves the field unchanged.
			if ((this.data[8] & 255) == 255) {
				this.data[8] = 0;
				++this.data[9];
			} else {
				++this.data[8];
			}
		}

		switch (type) {
		case 1:
			System.arraycopy(source, sourceOffset, this.data, offset + header, 8);
			return;
		case 2:
			// Single-byte text copies textLength + 3 bytes and two-byte text 2 × textLength + 3;
			// for example, 5 two-byte characters copy 13 bytes after the header.
			int textLength = ByteUtil.readShort(source, sourceOffset) & '\uffff';
			int total = source[sourceOffset + 2] == 0 ? textLength + 3 : textLength + (textLength + 3);
			System.arraycopy(source, sourceOffset, this.data, offset + header, total);
			return;
		case 3:
			// Code and boolean entries carry no payload; their value lives in the tag's high
			// nibble.
			this.data[offset] |= (byte) ((encodeFormatCode(source[sourceOffset]) & 255) << 4);
			return;
		case 4:
			if (source[sourceOffset] == 1) {
				this.data[offset] |= 16;
			}
		default:
		}
	}

	/**
	 * cell.kind works as the running index: an explicit entry sets it and an implicit one adds 1.
	 * Calling again with each returned offset, starting at 10 with kind -1, walks every entry in
	 * order.
	 */
	public int readNextValue(int offset, CellValue2 cell) {
		int position;
		if ((this.data[offset] & 255 & 8) != 0) {
			cell.kind = ByteUtil.readShort(this.data, offset + 1);
			position = offset + 3;
		} else {
			++cell.kind;
			position = offset + 1;
		}

		return this.readValue(offset, position, cell);
	}

	/**
	 * Looks for the entry whose index equals cell.kind. A negative position starts at the first
	 * entry; otherwise position must be an entry offset and startIndex must be that entry's index.
	 * Once an index passes the target, findPrevious returns the last remembered entry with its
	 * index in cell.kind; without findPrevious the passing entry is returned with its index.
	 * Reaching the end returns the remembered entry, or -1 with cell.kind set one past the last
	 * index.
	 */
	public int findEntry(CellValue2 cell, int position, short startIndex, boolean skipEmpty, boolean findPrevious) {
		int index;
		if (position < 0) {
			position = 10;
			index = -1;
		} else {
			index = (short) (startIndex - 1);
		}

		int end = this.getEndOffset();
		int previousIndex = -1;
		int previousPosition = -1;
		int next;

		for (; position < end; position = next) {
			next = position + 1;
			if ((this.data[position] & 255 & 8) != 0) {
				index = ByteUtil.readInt(this.data, next);
				if (findPrevious && index > cell.kind) {
					cell.kind = (short) previousIndex;
					return previousPosition;
				}

				next += 2;
			} else {
				index++;
				index = (short) index;
			}

			short target = cell.kind;
			if (index > target) {
				if (findPrevious) {
					cell.kind = (short) previousIndex;
					return previousPosition;
				}

				cell.kind = (short) index;
				return position;
			}

			switch (this.data[position] & 255 & 7) {
			case 1:
				if (index == target) {
					return position;
				}

				if (findPrevious) {
					previousIndex = index;
				} else {
					position = previousPosition;
				}

				next += 8;
				break;
			case 2:
				if (index == target) {
					return position;
				}

				if (findPrevious) {
					previousIndex = index;
				} else {
					position = previousPosition;
				}

				int length = ByteUtil.readShort(this.data, next) & '\uffff';
				if (length == 0) {
					next += 3;
				} else {
					next += 2;
					byte flag = this.data[next];
					int textStart = next + 1;
					if (flag != 0) {
						length <<= 1;
					}

					next = textStart + length;
				}
				break;
			default:
				int entryType = this.data[position] & 255 & 7;
				if (entryType != 3 && entryType != 4) {
					// With skipEmpty, entries of types other than 1 to 4 are passed over without
					// being matched.
					if (skipEmpty) {
						continue;
					}

					if (index == target) {
						return position;
					}

					if (!findPrevious) {
						continue;
					}
				} else {
					if (index == cell.kind) {
						return position;
					}

					if (!findPrevious) {
						continue;
					}
				}

				previousPosition = position;
				previousIndex = index;
				continue;
			}

			previousPosition = position;
		}

		if (findPrevious) {
			cell.kind = (short) previousIndex;
			return previousPosition;
		} else {
			cell.kind = (short) (index + 1);
			return -1;
		}
	}

	/**
	 * The stored length leaves out its own four bytes, so the end offset is that length plus 4.
	 */
	public int getEndOffset() {
		return ByteUtil.readLength(this.data, 0) + 4;
	}

	/**
	 * Replaces oldSize bytes at offset with newSize bytes, shifting the tail and updating the
	 * stored length; the caller must fill the opened bytes. With capacity 80 and end 76, inserting
	 * 10 bytes at 40 gives end 86. A 160-byte array then receives bytes 0 to 39, and the old tail
	 * 40 to 75 lands at 50 to 85.
	 */
	public void insertSpace(int offset, int oldSize, int newSize) {
		int delta = newSize - oldSize;
		if (delta != 0) {
			int end = this.getEndOffset();
			int newEnd = delta + end;
			System.arraycopy(ByteUtil.intToBytes(newEnd - 4), 0, this.data, 0, 4);
			if (newEnd > this.data.length) {
				byte[] grown = new byte[newEnd < this.data.length * 2 ? this.data.length * 2 : newEnd];
				int tail = oldSize + offset;
				System.arraycopy(this.data, 0, grown, 0, offset);
				if (tail < end) {
					System.arraycopy(this.data, tail, grown, offset + newSize, end - tail);
				}

				this.data = grown;
			} else if (newEnd > 80 && newEnd < this.data.length / 3) {
				byte[] shrunk = new byte[this.data.length / 2];
				int tail = oldSize + offset;
				System.arraycopy(this.data, 0, shrunk, 0, offset);
				if (tail < end) {
					System.arraycopy(this.data, tail, shrunk, offset + newSize, end - tail);
				}

				this.data = shrunk;
			} else {
				byte[] current = this.data;
				int tail = oldSize + offset;
				System.arraycopy(current, tail, current, offset + newSize, end - tail);
			}
		}

	}

	/**
	 * Unlisted codes map to 0, which reads back as 0.
	 */
	public static byte encodeFormatCode(byte formatCode) {
		switch (formatCode) {
		case 7:
			return (byte) 1;
		case 15:
			return (byte) 2;
		case 23:
			return (byte) 3;
		case 29:
			return (byte) 4;
		case 36:
			return (byte) 5;
		case 42:
			return (byte) 6;
		default:
			return (byte) 0;
		}
	}

	public int readTotalLength() {
		return ByteUtil.readLength(this.data, 4);
	}

	/**
	 * Finds the entry for index and replaces it, keeping its index form, or inserts a new entry
	 * before the first larger index or at the end. With entries 3 and 7, updating 5 passes 3 and
	 * stops at 7. Since 7 − 3 is not 1, it writes an explicit index in a three-byte header ahead
	 * of 7.
	 */
	public void updateRecord(int index, int type, Object value) {
		int[] found = new int[] { 0 };
		boolean[] implicitIndex = new boolean[] { false };
		// found starts at the end offset, which stays the insert point when no stored index is
		// larger.
		int end = found[0] = this.getEndOffset();
		implicitIndex[0] = false;
		int previousIndex = -1;
		int currentIndex = -1;
		int position = 10;
		boolean exists;

		// locate the entry with this index, or the place to insert it
		while (true) {
			if (position < end) {
				int[] entryIndexHolder = new int[] { currentIndex };
				int entrySize;
				if ((this.data[position] & 255 & 8) != 0) {
					entryIndexHolder[0] = ByteUtil.readInt(this.data, position + 1);
					entrySize = 3;
				} else {
					++entryIndexHolder[0];
					entrySize = 1;
				}

				switch (this.data[position] & 255 & 7) {
				case 1:
					entrySize += 8;
					break;
				case 2:
					int lengthOffset = position + entrySize;
					int length = '\uffff' & ByteUtil.readShort(this.data, lengthOffset);
					if (this.data[lengthOffset + 2] == 1) {
						length *= 2;
					}

					length += 3;
					entrySize += length;
					break;
				}

				int entryIndex = entryIndexHolder[0];
				if (entryIndex == index) {
					found[0] = position;
					implicitIndex[0] = (this.data[position] & 255 & 8) == 0;
					exists = true;
					break;
				}

				if (entryIndex <= index) {
					position += entrySize;
					previousIndex = entryIndex;
					currentIndex = previousIndex;
					continue;
				}

				found[0] = position;
				implicitIndex[0] = entryIndex - previousIndex == 1;
			} else {
				implicitIndex[0] = index - previousIndex == 1;
			}

			exists = false;
			break;
		}

		int offset = found[0];
		boolean implicit = implicitIndex[0];
		int oldSize;
		if (exists) {
			if ((this.data[offset] & 255 & 8) != 0) {
				oldSize = 3;
			} else {
				oldSize = 1;
			}

			switch (this.data[offset] & 255 & 7) {
			case 1:
				oldSize += 8;
				break;
			case 2:
				int lengthOffset = offset + oldSize;
				int length = ByteUtil.readShort(this.data, lengthOffset) & '\uffff';
				if (this.data[lengthOffset + 2] == 1) {
					length *= 2;
				}

				length += 3;
				oldSize += length;
				break;
			}
		} else {
			System.arraycopy(ByteUtil.intToBytes(index), 0, this.data, 8, 2);
			oldSize = 0;
		}

		int newSize;
		if (!implicit) {
			newSize = 3;
		} else {
			newSize = 1;
		}

		switch (type) {
		case 1:
			newSize += 8;
			break;
		case 2:
			// Text takes 3 bytes for length and flag plus the encoded bytes; a null encoding
			// leaves only those 3.
			byte[] encoded = AreaRenderer.toSingleByteArray((String) value);
			newSize += 3;
			if (encoded != null) {
				newSize += encoded.length;
			}
			break;
		}

		this.insertSpace(offset, oldSize, newSize);
		this.data[offset] = (byte) type;
		int header;
		if (!implicit) {
			this.data[offset] |= 8;
			System.arraycopy(ByteUtil.intToBytes(index), 0, this.data, offset + 1, 2);
			header = 3;
		} else {
			header = 1;
		}

		switch (type) {
		case 1:
			System.arraycopy(ByteUtil.doubleToBytes((Double) value), 0, this.data, offset + header, 8);
			return;
		case 2:
			String text = (String) value;
			int textOffset = Calculations.copyBytesOffset(offset, header, ByteUtil.intToBytes(text.length()), 0,
					this.data, 2, header, 2);
			byte[] bytes = AreaRenderer.toSingleByteArray(text);
			if (bytes != null) {
				// flag byte: 0 for one byte per character, 1 for two
				this.data[offset + textOffset] = (byte) (bytes.length != text.length() ? 1 : 0);

				System.arraycopy(bytes, 0, this.data, offset + textOffset + 1, bytes.length);
			}
			return;
		case 3:
			// Keeps the type and index-flag bits, clearing any previous code before the new one is
			// set.
			this.data[offset] &= 15;
			this.data[offset] |= (byte) ((encodeFormatCode((Byte) value) & 255) << 4);
			return;
		case 4:
			if ((Boolean) value) {
				this.data[offset] |= 16;
			} else {
				this.data[offset] &= 15;
			}
		default:
			return;
		}
	}
}
