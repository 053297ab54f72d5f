/*
 * Reads a stretched bitmap record into a HeaderedRecordV. The 32-bit raster operation must be
 * mappable by PaletteIndexMap, and the color-usage word must be a defined ColorUsage value. Each
 * failure is logged and returns false, with the stream partly consumed. Eight 16-bit words follow,
 * and then BitmapGlyph reads the image from the same reader.
 */
package app.wmf.records;

import app.text.EnumBase;
import app.wmf.bitmaps.BitmapGlyph;
import app.draw.constants.ColorUsage;
import app.draw.constants.PaletteIndexMap;
import app.wmf.handlers.ArgumentChecker;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordV;
import app.image.header.DibImage;
import app.registry.ObjectConverter;

public class WmfStretchDibRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		HeaderedRecordV rec = new HeaderedRecordV(outRecord[0]);
		BinaryReader reader = new BinaryReader(dataStream);
		long rawOperation = reader.readUInt32();
		long[] rasterOperation = {0L};
		switch (!PaletteIndexMap.tryGetIndex(rasterOperation, rawOperation) ? 0 : 1) {
			case 1:
				rec.length = rasterOperation[0];
				int colorUsage = reader.readUInt16();
				switch (!EnumBase.isDefinedValue(ObjectConverter.typeOf(ColorUsage.class), colorUsage) ? 0 : 1) {
					case 1:
						rec.value = colorUsage & 0xFFFF;
						rec.kind = reader.readInt16();
						rec.offset = reader.readInt16();
						rec.count = reader.readInt16();
						rec.extra = reader.readInt16();
						rec.wordA = reader.readInt16();
						rec.wordB = reader.readInt16();
						rec.wordC = reader.readInt16();
						rec.wordD = reader.readInt16();
						// rec.size is passed unsigned, along with stamp doubled, so stamp 40
						// becomes 80. The result is cast to DibImage, so readBitmap must return
						// that type.
						rec.image = (DibImage) new BitmapGlyph(rec.size & 0xFFFF_FFFFL, (int) ((0xFFFF_FFFFL & rec.stamp) * 2L)).readBitmap(reader);
						outRecord[0] = rec;
						return true;
					default:
						DebugLog.trace("Invalid ColorUsage value for WmfStretchDib");
						return false;
				}
			default:
				DebugLog.warn("Invalid RasterOperation value for WmfStretchDib");
				return false;
		}
	}
}
