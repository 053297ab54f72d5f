/*
 * Reads and writes a table that maps 32-bit ids to strings, where each entry stores a character
 * count followed by text in the table's code page. The byte constructor decodes the entries in
 * order into strings. toBytes writes them back with a count header, null terminators and 4-byte
 * padding. The no-argument constructor starts an empty UTF-16 table.
 */
package app.media.chunks;

import app.collections2.KeyValuePair;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.io2.BinaryWriter;
import app.io2.MemoryStream;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;

public class CodePageStringTable implements ByteSerializable {
	public SortedDictionary<Long, String> strings = new SortedDictionary<Long, String>();
	public int codePage = 1252; 

	public CodePageStringTable(byte[] buffer, int codePage) {
		this.codePage = codePage;

		int offset = 0;
		int count = (int) CodecUtils.readUInt32(buffer, offset);
		offset += 4;

		for (int i = 0; i < count; i++) {
			long cid = CodecUtils.readUInt32(buffer, offset) & 0xffffffffL;
			offset += 4;
			long clength = CodecUtils.readUInt32(buffer, offset) & 0xffffffffL;
			offset += 4;

			// For code page 1200 the count is in two-byte units, so 5 characters need 10 bytes; an
			// entry that would run past the buffer is rejected.
			long byteLength = (codePage & 0xffff) == 1200 ? 2 * clength : clength;
			if (offset < 0 || offset > buffer.length || byteLength > (long)(buffer.length - offset)) {
				throw new IllegalArgumentException("String length exceeds the buffer");
			}

			TextBuilder tb = new TextBuilder((int)clength);
			for (int c = 0; c < (clength & 0xffffffffL); c++) {
				// code page 1200 is UTF-16, two bytes per character
				if ((codePage & 0xffff) == 1200) {
					tb.append((char)CodecUtils.readUnsignedShort(buffer, 2*c + offset));
				} else {
					// Other code pages are decoded one byte at a time, and each byte becomes its
					// own string.
					String s = CodePageEncoding.getByCodePage(codePage & 0xffff).getString(new byte[] {buffer[offset + c]});
					tb.appendString(s);
				}
			}
			// Trailing null characters are stripped, so a stored terminator never reaches the
			// dictionary value.
			while (tb.length > 0 && tb.charAt(tb.length - 1) == (char)0) {
				tb.setLength(tb.length - 1);
			}

			if ((codePage & 0xffff) == 1200) {
				// UTF-16 entries advance by an even character count: a count of 3 moves the offset
				// by 8 bytes, which matches the padding toBytes writes.
				if ((clength % 2 & 0xffffffffL) == 1) {
					clength++;
				}
				offset += (int)(2 * (clength & 0xffffffffL));
			} else {
				offset += (int)(clength & 0xffffffffL);
			}

			strings.set(cid, tb.toString());
		}
	}

	@Override
	public final byte[] toBytes() {
		MemoryStream m = new MemoryStream(0);
		BinaryWriter bw = new BinaryWriter(m);
		bw.writeInt32((int)(this.strings.count & 0xffffffffL));

		ObjectIterator<KeyValuePair<Long, String>> e = this.strings.objectIterator();
		try { 
			while (e.hasNext()) { 
				KeyValuePair<Long, String> kvp = e.next();

				bw.writeInt32((int)(kvp.key.longValue()));

				String value = kvp.value;
				byte[] stringData = CodePageEncoding.getByCodePage(codePage & 0xffff).encodeString(value);
				// length includes the terminating null character
				int size = (codePage & 0xffff) == 1200 ? value.length() + 1 : stringData.length + 1;
				bw.writeInt32((int)(size & 0xffffffffL));
				if ((codePage & 0xffff) == 1200) {					
					if (size % 2 == 1) {
						size++;
					}
					size *= 2;
				}

				// The new buffer starts zeroed, so the bytes past stringData form the terminator
				// and padding; for "ab" in UTF-16 the written count is 3, rounded to 4 and doubled
				// to 8 bytes.
				byte[] buffer = new byte[size];
                SystemArray.copy(SystemArray.wrap(stringData), SystemArray.wrap(buffer), stringData.length);
				bw.output.write(buffer, 0, size);
			}
		} finally {
			if (ObjectConverter.isIteratorOf(e, Callback.class)){
				e.dispose();
			}
		}

		// Pads the whole output to a multiple of 4, so a length of 13 gets 3 zero bytes.
		int misalignment = (int) m.getLength() % 4;
		if (misalignment > 0) {
			byte[] buf = new byte[4 - misalignment];
			bw.output.write(buf, 0, 4 - misalignment);
		}

		bw.release();
		return m.toArray();
	}
	
	public CodePageStringTable() { 
		codePage = 1200; 
	}
	
}
