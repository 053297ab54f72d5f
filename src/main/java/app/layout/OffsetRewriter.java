/*
 * Walks a binary record block with reader, collecting stream positions of four-byte offsets
 * flagged for patching, then rewrites those offsets inside a copied buffer. reader must be set
 * before skipRecords, and skipRecords must run before patchOffsets fills in values; offsets is the
 * state the two share.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.TextCodec;
import app.codec2.IntStack2;

public final class OffsetRewriter {
	public BinaryReader2 reader;
	public IntStack2 offsets = new IntStack2();

	/**
	 * buffer holds the stream bytes from bufOffset onward; each saved position p maps to p -
	 * bufOffset, and its value v becomes v - bufOffset + index. Example: bufOffset 100, index 20,
	 * a value 160 at position 140 is rewritten at buffer byte 40 as 80, low byte first.
	 */
	public void patchOffsets(byte[] buffer, int bufOffset, int index) throws Exception {
		if (this.offsets.size != 0) {
			ByteStream2 ms = new ByteBuffer2(buffer, true);
			BinaryReader2 reader = new BinaryReader2(ms);
			TextCodec.getUnicode();
			byte[] buf = new byte[16];
			int offset, offset2;
			for (int i = 0; i < this.offsets.size; ++i) {
				offset = this.offsets.get(i) - bufOffset;
				reader.source.setPosition(offset);
				offset2 = reader.readInt() - bufOffset + index;
				reader.source.setPosition(offset);
				buf[0] = (byte)offset2;
				buf[1] = (byte)(offset2 >>> 8);
				buf[2] = (byte)(offset2 >>> 16);
				buf[3] = (byte)(offset2 >>> 24);
				ms.write(buf, 0, 4);
			}
		}
	}

	/**
	 * Rejects negative lengths and lengths beyond the remaining bytes before any read; e.g. 10
	 * with 6 bytes left throws.
	 */
	private int checkedLength(int length) throws Exception {
		long remaining = this.reader.source.getLength() - this.reader.source.getPosition();
		if (length < 0 || length > remaining) {
			throw new IllegalStateException("Record length out of range.");
		}
		return length;
	}

	public String readPrefixedString() throws Exception {
		// The length byte counts two-byte characters, so 3 reads 6 bytes decoded as Unicode.
		int sz = (int)this.reader.readByte() & 255;
		byte[] buf = this.reader.readBytes((sz * 2));
		return TextCodec.getUnicode().getString(buf);
	}

	/**
	 * Consumes a fixed header, a mask byte block and maskCount records, reading and discarding
	 * values; only flagged offset positions are kept.
	 */
	public void skipRecords() throws Exception {
		this.reader.readByte();
		this.reader.readShort();
		this.reader.readByte();
		this.reader.readShort();
		this.reader.readShort();
		this.reader.readShort();
		short maskCount = this.reader.readShort();
		int maskByteCount = this.reader.readInt();
		this.reader.readBytes(this.checkedLength(maskByteCount));
		int size;
		for (int i = 0; i < (int)maskCount; i++) {
			int recordType = this.reader.readInt();
			this.reader.readShort();
			short recordStorageType = this.reader.readShort();
			// Type 0 records hold a string, a sized block whose size includes its own four-byte
			// length (hence size - 4), then a counted list of run entries.
			if (recordType == 0) {
				ChartXmlWriter.readString(this.reader, true, false);
				size = this.reader.readInt();
				this.reader.readBytes(this.checkedLength(size - 4));
				size = this.reader.readInt();
				for (int j = 0; j < size; j++) {
					this.reader.readByte();
					this.reader.readByte();
					int fields = this.reader.readByte() & 0xff;
					int runType = this.reader.readByte() & 0xff;
					int localeId = this.reader.readShort() & 65535;
					this.reader.readInt();
					this.reader.readByte();
					if ((fields & 16) != 0) {
						this.reader.readShort();
						this.reader.readShort();
					}
					// Locales 1 and 4177 carry no extra int here.
					if (!(localeId == 1 || localeId == 4177)) {
						this.reader.readInt();
					}
					// Run type 22 entries end after the locale data.
					if (runType == 22) {
						continue;
					}
					int predefinedFields = this.reader.readByte() & 0xff;
					if ((predefinedFields & 1) != 0) {
						this.readPrefixedString();
					}
					if ((predefinedFields & 2) != 0) {
						this.readPrefixedString();
						this.readPrefixedString();
					}
					if ((predefinedFields & 4) != 0) {
						this.readPrefixedString();
						this.reader.readInt();
						this.readPrefixedString();
						this.readPrefixedString();
						this.readPrefixedString();
						this.reader.readByte();
						this.reader.readByte();
					}
					// Types other than 1 and 16 may carry a string or an entry list and then end;
					// types 1 and 16 read a flags byte that controls the blocks below.
					if (runType != 1 && runType != 16) {
						if (runType == 10 || runType == 12 || runType == 13 || runType == 14) {
							if (this.reader.readInt() == 1) {
								this.readPrefixedString();
							}
						} else if (localeId == 1 && (runType == 2 || runType == 3 || runType == 4 || runType == 6 || runType == 20 || runType == 9)) {
							short entriesCount = this.reader.readShort();
							for (int entryIndex = 0; entryIndex < (int)entriesCount; entryIndex++) {
								this.readPrefixedString();
							}
							this.reader.readShort();
							this.reader.readShort();
							this.reader.readShort();
							this.reader.readShort();
							this.readPrefixedString();
						}
						continue;
					}
					int unknownFlags = this.reader.readByte() & 0xff;
					if ((unknownFlags & 8) != 0) {
						int length = this.reader.readInt();
						// Both stored lengths exceed the bytes that follow by 10.
						this.reader.readBytes(this.checkedLength(length - 10));
						length = this.reader.readInt();
						this.reader.readBytes(this.checkedLength(length - 10));
					}
					if ((unknownFlags & 16) != 0) {
						this.reader.readShort();
					}
					if ((unknownFlags & 4) != 0) {
						this.readPrefixedString();
					}
				}
			} else {
				// Other records hold recordStorageType fixed entries of 18 bytes; the int at byte
				// 10 of each entry is the candidate offset.
				for (int n = 0; n < recordStorageType; n++) {
					this.reader.readByte();
					this.reader.readByte();
					this.reader.readInt();
					this.reader.readInt();
					int offset = (int)this.reader.source.getPosition();
					this.reader.readInt();
					int flags = this.reader.readShort() & 0xffff;
					this.reader.readShort();
					// remember where an offset has to be patched later
					boolean needsPatch = (flags & 1) != 0;
					if (needsPatch) {
						this.offsets.add(offset);
					}
				}
			}
		}
	}
}
