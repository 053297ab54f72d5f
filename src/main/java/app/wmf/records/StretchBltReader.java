/*
 * Parses a stretch-blit record into a HeaderedRecordU that may carry a BitmapObject read inline
 * rather than through BitmapGlyph. The 32-bit raster operation must map through PaletteIndexMap,
 * or a warning is logged and false is returned. result.isValid() decides whether an extra word
 * follows the first four words and whether a bitmap follows the last four.
 */
package app.wmf.records;

import app.draw.constants.PaletteIndexMap;
import app.image.header.BitmapObject;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordU;

public class StretchBltReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    HeaderedRecordU result = new HeaderedRecordU(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    long rawWmfRop = reader.readUInt32();
    // Receives the looked-up raster operation
    long[] wmfRopOut = {0L};
    boolean hasWmfRop = PaletteIndexMap.tryGetIndex(wmfRopOut, rawWmfRop);
    long wmfRop = wmfRopOut[0];
    if (!hasWmfRop) {
      DebugLog.warn("Invalid RasterOperation value for WmfStretchBlt");
      return false;
    }

    result.length = wmfRop;
    result.kind = reader.readInt16();
    result.offset = reader.readInt16();
    result.count = reader.readInt16();
    result.extra = reader.readInt16();
    // Reading wordA only when isValid is false changes where wordB through wordE come from.
    if (!result.isValid()) {
      short value = reader.readInt16();
      result.wordA = value;
    }

    result.wordB = reader.readInt16();
    result.wordC = reader.readInt16();
    result.wordD = reader.readInt16();
    result.wordE = reader.readInt16();
    if (result.isValid()) {
      BitmapObject wmfBitmap = new BitmapObject();
      wmfBitmap.type = reader.readInt16();
      wmfBitmap.width = reader.readInt16();
      wmfBitmap.height = reader.readInt16();
      wmfBitmap.widthBytes = reader.readInt16();
      wmfBitmap.bitsPerPixel = reader.readUInt8();
      // Each row is rounded up to whole 16-bit words; for example, width 10 at 4 bits gives (40 +
      // 15) >> 4 << 1 = 6 bytes, and a height of 3 reads 18 bytes. The length comes from width,
      // bitsPerPixel and height, not from widthBytes.
      wmfBitmap.bits = reader.readBytes((wmfBitmap.width * wmfBitmap.bitsPerPixel + 15 >> 4 << 1) * wmfBitmap.height);
      result.bitmap = wmfBitmap;
    }

    records[0] = result;
    return true;
  }
}
