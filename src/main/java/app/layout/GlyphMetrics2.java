/*
 * Reads one glyph's metrics in fixed order: two ignored shorts, unsigned width and height, a
 * signed bearing, then an int advance.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class GlyphMetrics2 {
	public int width;
	public int height;
	public int bearingX;
	public int advance;

	public GlyphMetrics2(BinaryReader2 reader) throws Exception {
		reader.readShort();
		reader.readShort();
		width = reader.readShort() & 0xFFFF;
		height = reader.readShort() & 0xFFFF;
		bearingX = reader.readShort();
		advance = reader.readInt();
	}
}
