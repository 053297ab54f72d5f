/*
 * Parses a DIB bit-block-transfer record into a HeaderedRecordJ that may carry an embedded bitmap.
 * A 32-bit raster operation is first mapped through PaletteIndexMap, and an unmapped value logs a
 * warning and returns false with records[0] untouched. result.isValid() is checked twice: before
 * the word fields, to decide whether one extra word is present, and after them, to decide whether
 * a bitmap follows.
 */
package app.wmf.records;

import app.draw.constants.PaletteIndexMap;
import app.image.header.DibImage;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.wmf.bitmaps.BitmapGlyph;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordJ;

public class DibBitBltReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    HeaderedRecordJ result = new HeaderedRecordJ(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    long rawWmfRop = reader.readUInt32();
    // Receives the looked-up raster operation
    long[] wmfRopOut = {0L};
    // tryGetIndex reports success and writes the mapped value into wmfRopOut[0], which serves as
    // an out parameter.
    boolean hasWmfRop = PaletteIndexMap.tryGetIndex(wmfRopOut, rawWmfRop);
    long wmfRop = wmfRopOut[0];
    if (!hasWmfRop) {
      DebugLog.warn("Invalid RasterOperation value for WmfDibBitBlt");
      return false;
    }

    result.length = wmfRop;
    result.kind = reader.readInt16();
    result.offset = reader.readInt16();
    // When isValid is false, one more word is read into count, which shifts the position of every
    // later field.
    if (!result.isValid()) {
      short value = reader.readInt16();
      result.count = value;
    }

    result.extra = reader.readInt16();
    result.first = reader.readInt16();
    result.second = reader.readInt16();
    result.third = reader.readInt16();
    if (result.isValid()) {
      // BitmapGlyph receives size and stamp times two, both taken as unsigned 32-bit values; for
      // example, a stamp of 40 passes 80.
      BitmapGlyph bitmapGlyph = new BitmapGlyph(result.size & 4294967295L, (int)((result.stamp & 4294967295L) * 2L));
      DibImage wmfBitmap = (DibImage)bitmapGlyph.readBitmap(reader);
      result.image = wmfBitmap;
    }

    records[0] = result;
    return true;
  }
}
