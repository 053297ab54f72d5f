/*
 * Parses a set-DIB-to-device record into a SetDibToDevRecord. It reads a 16-bit color usage
 * checked against ColorUsage, then eight unsigned 16-bit fields, then a bitmap read through
 * BitmapGlyph. An undefined color usage is logged at trace level and returns false with records[0]
 * unchanged. Otherwise the filled record replaces records[0].
 */
package app.wmf.records;

import app.draw.constants.ColorUsage;
import app.image.header.DibImage;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.text.EnumBase;
import app.wmf.bitmaps.BitmapGlyph;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.lookup.TypeCache;
import app.wmf.model.BaseRecord;
import app.wmf.model.SetDibToDevRecord;

public class SetDibToDevReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    SetDibToDevRecord result = new SetDibToDevRecord(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    int rawWmfColorUsage = reader.readUInt16();
    if (!EnumBase.isDefinedValue(TypeCache.forClass(ColorUsage.class), rawWmfColorUsage)) {
      DebugLog.trace("Invalid ColorUsage value for WmfSetDibToDev");
      return false;
    }

    int wmfColorUsage = rawWmfColorUsage & 65535;
    result.colorUsage = wmfColorUsage;
    // The eight fields come in this fixed order: scan count, start scan, source height, width, y,
    // x, then destination y and x.
    int numScans = reader.readUInt16();
    result.numScans = numScans;
    int startScan = reader.readUInt16();
    result.startScan = startScan;
    int srcHeight = reader.readUInt16();
    result.srcHeight = srcHeight;
    int srcWidth = reader.readUInt16();
    result.srcWidth = srcWidth;
    int srcY = reader.readUInt16();
    result.srcY = srcY;
    int srcX = reader.readUInt16();
    result.srcX = srcX;
    int destY = reader.readUInt16();
    result.destY = destY;
    int destX = reader.readUInt16();
    result.destX = destX;
    // Unlike the blit readers, this one reads the bitmap without any isValid check. BitmapGlyph
    // receives size and stamp times two, both as unsigned 32-bit values.
    BitmapGlyph bitmapGlyph = new BitmapGlyph(result.size & 4294967295L, (int)((result.stamp & 4294967295L) * 2L));
    DibImage wmfBitmap = (DibImage)bitmapGlyph.readBitmap(reader);
    result.dib = wmfBitmap;
    records[0] = result;
    return true;
  }
}
