/*
 * Reads a four-byte color reference into a ResourceRefZ that replaces outRecord[0]. Red, green and
 * blue are kept individually and also merged into the packed argb value. The method always returns
 * true.
 */
package app.wmf.records;

import app.wmf.handlers.ArgumentChecker;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefZ;
import app.image.header.ColorRef;

public class WmfSetColorRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		ResourceRefZ rec = new ResourceRefZ(outRecord[0]);
		BinaryReader reader = new BinaryReader(dataStream);
		ColorRef color = new ColorRef();
		// each channel replaces its byte in the packed ARGB value
		color.red = reader.readByte();
		color.argb &= ~0xFF0000;
		// A red byte read as -1 becomes 255 after the mask, which sets bits 16 to 23 and leaves
		// the other argb bytes alone.
		color.argb = (color.red & 0xFF) << 16 | color.argb;
		color.green = reader.readByte();
		color.argb &= ~0xFF00;
		color.argb = (color.green & 0xFF) << 8 | color.argb;
		color.blue = reader.readByte();
		color.argb &= ~0xFF;
		color.argb = color.blue & 0xFF | color.argb;
		// The fourth byte is kept only as reserved and never enters argb.
		color.reserved = reader.readByte();
		rec.color = color;
		outRecord[0] = rec;
		return true;
	}
}
