/*
 * Reads a flood-fill record into a ResourceRecordY placed in outRecord[0]. It has a mode word that
 * must be a defined FloodFillMode value, a four-byte color reference, and two 16-bit words. An
 * undefined mode is logged at trace level and returns false after only two bytes are consumed.
 */
package app.wmf.records;

import app.text.EnumBase;
import app.draw.constants.FloodFillMode;
import app.wmf.handlers.ArgumentChecker;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRecordY;
import app.image.header.ColorRef;
import app.registry.ObjectConverter;

public class WmfExtFloodFillRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		ResourceRecordY rec = new ResourceRecordY(outRecord[0]);
		BinaryReader reader = new BinaryReader(dataStream);
		int mode = reader.readUInt16();
		switch (!EnumBase.isDefinedValue(ObjectConverter.typeOf(FloodFillMode.class), mode) ? 0 : 1) {
			case 1:
				rec.value = mode & 0xFFFF;
				ColorRef color = new ColorRef();
				// each channel replaces its byte in the packed ARGB value
				color.red = reader.readByte();
				color.argb &= ~0xFF0000;
				// The 0xFF mask turns a signed byte such as -128 into 128, so bits 16 to 23 become
				// 0x80 while the other argb bytes are kept.
				color.argb = (color.red & 0xFF) << 16 | color.argb;
				color.green = reader.readByte();
				color.argb &= ~0xFF00;
				color.argb = (color.green & 0xFF) << 8 | color.argb;
				color.blue = reader.readByte();
				color.argb &= ~0xFF;
				color.argb = color.blue & 0xFF | color.argb;
				// The fourth byte is stored only as reserved and is never merged into argb.
				color.reserved = reader.readByte();
				rec.color = color;
				rec.first = reader.readInt16();
				rec.second = reader.readInt16();
				outRecord[0] = rec;
				return true;
			default:
				DebugLog.trace("Invalid Mode value for WmfExtFloodFill");
				return false;
		}
	}
}
