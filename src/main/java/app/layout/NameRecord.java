/*
 * Reads one record from a binary stream: two 16-bit lengths, the raw data bytes, then text bytes
 * decoded with the codec for the given code page.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.TextCodec;

public final class NameRecord {
	public byte[] data;

	public String text;

	public NameRecord(BinaryReader2 reader, int codePage) throws Exception {
		short dataLength = reader.readShort();
		short textLength = reader.readShort();
		this.data = reader.readBytes(dataLength);
		// The stored text length counts one trailing byte, so textLength - 1 bytes are kept and
		// readByte skips the last one; a text length of 5 keeps 4 text bytes.
		byte[] textBytes = reader.readBytes(textLength - 1);
		reader.readByte();
		this.text = TextCodec.forCodePage(codePage).decodeOrNull(textBytes);
	}
}
