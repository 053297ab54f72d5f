/*
 * Peeks at one flag byte 511 bytes past the reader's current position, then seeks back so the
 * caller still reads from where it started.
 */
package app.layout;

import app.codec2.BinaryReader2;

public abstract class HeaderReader2 {
	public int flags;
	public long savedPosition;
	public BinaryReader2 reader;

	public HeaderReader2(BinaryReader2 reader) throws Exception {
		this.reader = reader;
		this.savedPosition = reader.source.getPosition();
		reader.source.skip(511L, 1);
		// The mask keeps flags in the range 0..255.
		this.flags = reader.readByte() & 0xff;
		reader.source.skip(this.savedPosition, 0);
	}
}
