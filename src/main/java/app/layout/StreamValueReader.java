/*
 * Reads length-prefixed strings and plain numbers from a BinaryReader2. decoder must be set before
 * any read that uses it. readStringWith skips a short tag, reads an int length, then decodes that
 * many bytes. readTaggedString reads a default-encoded string and prefers a following Unicode copy
 * when its tag matches.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.StringUtils2;

public final class StreamValueReader {

	public BinaryReader2 source;
	public TextCodec decoder;

	public StreamValueReader(BinaryReader2 src) {
		this.source = src;
	}

	public final String readString() throws Exception {
		final TextCodec dec = this.decoder;
		// Unlike readStringWith, no tag precedes the length here.
		final int length = source.readInt();
		byte[] buf = source.readBytes(length);
		return dec.decodeOrNull(buf);
	}

	public final String readStringWith(TextCodec dec) throws Exception {

		source.readShort();
		int length = source.readInt();
		byte[] buf = source.readBytes(length);
		return dec.decodeOrNull(buf);

	}

	public final String readTaggedString(int tag) throws Exception {

		String gstr, ustr;
		gstr = this.readStringWith(this.decoder);
		TextCodec dec = TextCodec.getUnicode();
		// The Unicode copy is read only when the next tag equals tag; otherwise the stream stays
		// at that tag, and an empty copy also falls back to gstr.
		ustr = this.peekUnsignedShort() == tag ? this
				.readStringWith(dec) : "";
		if (StringUtils2.isNullOrEmpty(ustr)) {
			return gstr;
		} else {
			return ustr;
		}

	}

	public final short readShort() throws Exception {
		return source.readShort();
	}

	public final short readWord() throws Exception {
		return source.readShort();
	}

	public final int readInt() throws Exception {
		return source.readInt();
	}

	public final int peekUnsignedShort() throws Exception {
		// Reads two bytes, then steps the underlying stream back two, so the next read sees them
		// again.
		int res = source.readShort() & 0xffff;
		ByteStream2 str = source.source;
		str.setPosition(str.getPosition() - 2L);
		return res;
	}

	/**
	 * Skips a short and an int before the value; readIntAfterSkip does the same before reading an
	 * int.
	 */
	public final short readShortAfterSkip() throws Exception {
		source.readShort();
		source.readInt();
		return source.readShort();
	}

	public final int readIntAfterSkip() throws Exception {
		source.readShort();
		source.readInt();
		return source.readInt();
	}

	public final String readDefaultString() throws Exception {
		return this.readStringWith(this.decoder);
	}
}
