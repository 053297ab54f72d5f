/*
 * Parses a flag-driven header from a binary stream into the inherited buffer. It skips two words,
 * reads a 32-bit flag mask, and then lets the record reader store a field of the given byte width
 * under a numeric key for each flag bit that is set. Bits 0x04 and 0x1000 are stored only as
 * booleans. Bit 0x400 additionally pulls a trailing GUID, a skipped int and a length-prefixed
 * block.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.Guid;
import java.io.ByteArrayOutputStream;

public final class HeaderReader extends BufferedElement {

	public HeaderReader(BinaryReader2 in) throws Exception {
		in.readWord();
		in.readWord();
		// Masking with 0xFFFFFFFFL reads the word as unsigned before it is narrowed back into an
		// int bit set.
		int flags = (int) (in.readInt() & 0xFFFFFFFFL);

		BinaryRecordReader reader = new BinaryRecordReader(in, buffer);
		reader.flags = flags;
		reader.readInt(0x08, 4, 31050);
		reader.readInt(0x10, 4, 31005);
		reader.readInt(0x20, 1, 31020);
		reader.readInt(0x40, 1, 31045);
		reader.readInt(0x80, 1, 31235);
		reader.readInt(0x100, 1, 31055);
		reader.readInt(0x400, 2, 31060);
		reader.readInt(0x800, 1, 31230);
		reader.readInt(0x2000, 4, 31010);
		reader.readInt(0x4000, 2, 31070);
		buffer.put(31400, (flags & 0x04) != 0);
		buffer.put(31405, (flags & 0x1000) != 0);
		reader.readRecord((flags & 0x200), 31025);

		if ((flags & 0x400) != 0) {
			new Guid(in.readBytes(16));
			in.readInt();
			long len = in.readInt() & 0xFFFFFFFFL;
			buffer.put(31505, readBlock(in, len));

		}

	}

	/**
	 * Lengths above Integer.MAX_VALUE - 8 are rejected. The loop asks for at most 8192 bytes per
	 * read and stops early on an empty or null read, so the result can be shorter than len.
	 */
	private static byte[] readBlock(BinaryReader2 in, long len) throws Exception {
		if (len > Integer.MAX_VALUE - 8) {
			throw new IllegalStateException("Invalid block length: " + len);
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(len, 8192L));
		long remaining = len;
		while (remaining > 0) {
			int chunk = (int) Math.min(remaining, 8192L);
			byte[] part = in.readBytes(chunk);
			if (part == null || part.length == 0) {
				break;
			}
			out.write(part, 0, part.length);
			remaining -= part.length;
		}

		return out.toByteArray();
	}

}
