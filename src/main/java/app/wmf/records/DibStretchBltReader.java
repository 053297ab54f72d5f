/*
 * Parses a DIB stretch-blit record into a HeaderedRecordF that may carry an embedded bitmap. The
 * 32-bit raster operation must map through PaletteIndexMap, or a warning is logged and false is
 * returned with records[0] unchanged. Four words follow, then an optional word, then four more
 * words. result.isValid() decides both whether the optional word is read and whether a bitmap
 * follows.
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
import app.wmf.model.HeaderedRecordF;

public class DibStretchBltReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    HeaderedRecordF result = new HeaderedRecordF(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    long rawWmfRop = reader.readUInt32();
    // Receives the looked-up raster operation
    long[] wmfRopOut = {0L};
    boolean hasWmfRop = PaletteIndexMap.tryGetIndex(wmfRopOut, rawWmfRop);
    long wmfRop = wmfRopOut[0];
    if (!hasWmfRop) {
      DebugLog.warn("Invalid RasterOperation value for WmfDibStretchBlt");
      return false;
    }

    result.length = wmfRop;
    result.kind = reader.readInt16();
    result.offset = reader.readInt16();
    result.count = reader.readInt16();
    result.extra = reader.readInt16();
    // Only when isValid is false is the extra word read into wordA, so wordB through wordE shift
    // by two bytes depending on this check.
    if (!result.isValid()) {
      short value = reader.readInt16();
      result.wordA = value;
    }

    result.wordB = reader.readInt16();
    result.wordC = reader.readInt16();
    result.wordD = reader.readInt16();
    result.wordE = reader.readInt16();
    if (result.isValid()) {
      // The size and the doubled stamp are passed as unsigned 32-bit values; for example, a stamp
      // of 25 passes 50.
      BitmapGlyph bitmapGlyph = new BitmapGlyph(result.size & 4294967295L, (int)((result.stamp & 4294967295L) * 2L));
      DibImage wmfBitmap = (DibImage)bitmapGlyph.readBitmap(reader);
      result.image = wmfBitmap;
    }

    records[0] = result;
    return true;
  }
}
