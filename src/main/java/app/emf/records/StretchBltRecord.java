/*
 * Reads bounds, the destination rectangle and a raw operation code, which
 * CharsetIndexTable.tryGetIndex maps to a stored rasterOperation. Only when that lookup succeeds
 * are the source origin, six-float transform, color and five unsigned bitmap fields read. A
 * DibRecordReader then loads the source bitmap from the same reader. A failed lookup logs a
 * warning and returns false, leaving records[0] as the header.
 */
package app.emf.records;

import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.BitBltRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import drawing.brush2.TransformMatrix;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import font.charset.CharsetIndexTable;
import image.dib.DibRecordReader;

public class StretchBltRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    long streamLength = stm.length();
    // The first DibRecordReader argument is stream length minus 8, so a 512-byte stream passes
    // 504.
    long offsetToEnd = (streamLength - 8);
    BinaryReader bin = new BinaryReader(stm);
    RecordHeader rec0 = records[0];
    BitBltRecord2 res = new BitBltRecord2(rec0);
    BoundingBox eb = new BoundingBox();
    eb.left = bin.readInt32();
    eb.top = bin.readInt32();
    eb.right = bin.readInt32();
    eb.bottom = bin.readInt32();
    res.bounds = eb;
    res.xDest = bin.readInt32();
    res.yDest = bin.readInt32();
    res.cxDest = bin.readInt32();
    res.cyDest = bin.readInt32();
    long rawOperation = bin.readUInt32();
    // A one-element array acts as an out parameter: the mapped value is read back from index[0],
    // and success comes through the return value.
    long[] index = { 0 };
    boolean found = CharsetIndexTable.tryGetIndex(index, rawOperation);
    long rasterOperation = index[0];
    if (found) {
      // Only the mapped value is stored; rawOperation itself is not kept.
      res.rasterOperation = rasterOperation;
      res.xSrc = bin.readInt32();
      res.ySrc = bin.readInt32();
      // The six floats occupy 24 bytes, which fixes the positions of the color and bitmap fields
      // that follow.
      TransformMatrix mat = new TransformMatrix();
      mat.m11 = bin.readFloat();
      mat.m12 = bin.readFloat();
      mat.m21 = bin.readFloat();
      mat.m22 = bin.readFloat();
      mat.dx = bin.readFloat();
      mat.dy = bin.readFloat();
      res.formatSrc = mat;
      ArgbColor rgb = new ArgbColor();
      // Red, green and blue are packed into argb at bits 16-23, 8-15 and 0-7 with & 0xff so
      // negative bytes do not sign-extend; alpha is kept only in its own field.
      byte bb = bin.readByte();
      rgb.red = bb;
      rgb.argb = (rgb.argb & ~(255 << 16)) | ((rgb.red & 0xff) << 16);
      rgb.green = bin.readByte();
      rgb.argb = (rgb.argb & ~(255 << 8)) | ((rgb.green & 0xff) << 8);
      rgb.blue = bin.readByte();
      rgb.argb = (rgb.argb & ~255) | (rgb.blue & 0xff);
      rgb.alpha = bin.readByte();
      res.colorSrc = rgb;
      long offBmiSrc = bin.readUInt32() & 0xffffffffL;
      res.offBmiSrc = offBmiSrc;
      long cbBmiSrc = bin.readUInt32();
      res.cbBmiSrc = cbBmiSrc;
      long offBitsSrc = bin.readUInt32();
      res.offBitsSrc = offBitsSrc;
      long cbBitsSrc = bin.readUInt32();
      res.cbBitsSrc = cbBitsSrc;
      long usageSrc = bin.readUInt32();
      res.usageSrc = usageSrc;
      // Low 16 bits of offBmiSrc; 0x00020050 gives 0x0050.
      int lowWord = (int) (res.offBmiSrc & 0xffff);
      // The reader gets the header record's size, the four bitmap fields and lowWord, and its read
      // starts right after usageSrc.
      DibRecordReader dibReader = new DibRecordReader(offsetToEnd, res.size, res.cbBmiSrc, res.offBitsSrc, res.cbBitsSrc, usageSrc, lowWord);
      res.sourceBitmap = dibReader.readImage(bin);
      records[0] = res;
      return true;
    }
    // Reached only when tryGetIndex reports failure, in which case nothing after the operation
    // code has been read.
    DebugLog.warn("Invalid RasterOperation value for EmfBitBlt");
    return false;
  }
}
