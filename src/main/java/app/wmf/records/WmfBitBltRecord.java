/*
 * Reads a bit-block-transfer record into a HeaderedShortRecord built from outRecord[0], then
 * stores it back in outRecord[0]. The 32-bit raster operation is accepted if it is a defined
 * RasterOpCodes value or if PaletteIndexMap can map it. Otherwise a warning is logged and false is
 * returned. The later fields depend on rec.isValid(), which is checked before and after the four
 * shared words: when it is false an extra count word is read, and when it is true an embedded
 * bitmap is read.
 */
package app.wmf.records;

import app.text.EnumBase;
import app.draw.constants.PaletteIndexMap;
import app.draw.constants.RasterOpCodes;
import app.wmf.handlers.ArgumentChecker;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedShortRecord;
import app.image.header.BitmapObject;
import app.registry.ObjectConverter;

public class WmfBitBltRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		HeaderedShortRecord rec = new HeaderedShortRecord(outRecord[0]);
		BinaryReader reader = new BinaryReader(dataStream);
		long operation = reader.readUInt32();
		switch (!EnumBase.isDefinedValue(ObjectConverter.typeOf(RasterOpCodes.class), operation) ? 0 : 1) {
			case 1:
				rec.length = operation & 4294967295L;
				break;
			default:
				// The one-element array receives the mapped value, as an out parameter.
				long[] mapped = {0L};
				switch (!PaletteIndexMap.tryGetIndex(mapped, operation) ? 0 : 1) {
					case 1:
						rec.length = mapped[0];
						break;
					default:
						DebugLog.warn("Invalid RasterOperation value for WmfBitBlt");
						return false;
				}
		}

		rec.kind = reader.readInt16();
		rec.offset = reader.readInt16();
		if (!rec.isValid()) {
			rec.count = reader.readInt16();
		}

		rec.extra = reader.readInt16();
		rec.first = reader.readInt16();
		rec.second = reader.readInt16();
		rec.third = reader.readInt16();
		if (rec.isValid()) {
			BitmapObject bitmap = new BitmapObject();
			bitmap.type = reader.readInt16();
			bitmap.width = reader.readInt16();
			bitmap.height = reader.readInt16();
			bitmap.widthBytes = reader.readInt16();
			bitmap.bitsPerPixel = reader.readByte();
			// Each row is rounded up to whole 16-bit words. For example, width 10 at 1 bit per
			// pixel gives (10+15)>>4 = 1 word, which is 2 bytes. At height 4 that is 8 bytes read.
			byte[] bits = reader.readBytes((bitmap.width * bitmap.bitsPerPixel + 15 >> 4 << 1) * bitmap.height);
			bitmap.bits = bits;
			rec.bitmap = bitmap;
		}

		outRecord[0] = rec;
		return true;
	}
}
