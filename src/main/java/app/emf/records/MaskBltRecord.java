/*
 * Decodes a fixed block into a BitBltRecord: bounds, destination rectangle, a blend value wrapped
 * in BlendRecord, source origin, a six-float transform, a background color, five unsigned bitmap
 * fields and the source size. Those bitmap fields, with the low 16 bits of offBmiSrc, configure a
 * DibRecordReader that reads the source bitmap from the same reader. The result replaces the
 * header in records[0], and true is returned.
 */
package app.emf.records;

import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.BitBltRecord;
import app.graphics.core.metafile.records.BlendRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import drawing.brush2.TransformMatrix;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import image.dib.DibRecordReader;

public class MaskBltRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    long streamLength = stm.length();
    // Stream length minus 8 is the first DibRecordReader argument; a 1000-byte stream gives 992.
    long offsetToEnd = (streamLength - 8);
    RecordHeader rec0 = records[0];
    BitBltRecord res = new BitBltRecord(rec0);
    BinaryReader bin = new BinaryReader(stm);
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
    long blendValue = bin.readUInt32();
    // The raw 32-bit value goes into BlendRecord unchanged.
    BlendRecord blend = new BlendRecord(blendValue);
    res.blendFunction = blend;
    res.xSrc = bin.readInt32();
    res.ySrc = bin.readInt32();
    // The six floats take 24 bytes, and every later field sits after them, so this read order
    // fixes where the color and bitmap fields are taken from.
    TransformMatrix mat = new TransformMatrix();
    mat.m11 = bin.readFloat();
    mat.m12 = bin.readFloat();
    mat.m21 = bin.readFloat();
    mat.m22 = bin.readFloat();
    mat.dx = bin.readFloat();
    mat.dy = bin.readFloat();
    res.xformSrc = mat;
    ArgbColor rgb = new ArgbColor();
    // Same channel packing as the other color reads: red to bits 16-23, green to 8-15 and blue to
    // 0-7 of argb, while alpha stays only in its own field.
    byte bb = bin.readByte();
    rgb.red = bb;
    rgb.argb = (rgb.argb & ~(255 << 16)) | ((rgb.red & 0xff) << 16);
    rgb.green = bin.readByte();
    rgb.argb = (rgb.argb & ~(255 << 8)) | ((rgb.green & 0xff) << 8);
    rgb.blue = bin.readByte();
    rgb.argb = (rgb.argb & ~255) | (rgb.blue & 0xff);
    rgb.alpha = bin.readByte();
    res.bkColorSrc = rgb;
    // offBmiSrc is masked to its unsigned 32-bit range; its low 16 bits become lowWord below, so
    // 0x0001004C gives 0x004C.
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
    // cySrc is read before cxSrc. The fields follow stream order, so swapping these reads would
    // swap the stored sizes.
    res.cySrc = bin.readInt32();
    res.cxSrc = bin.readInt32();
    int lowWord = (int) (res.offBmiSrc & 0xffff);
    // The DIB reader takes cbBmiSrc, offBitsSrc, cbBitsSrc and usageSrc; offBmiSrc reaches it only
    // through lowWord.
    DibRecordReader dibReader = new DibRecordReader(offsetToEnd, res.size, res.cbBmiSrc, res.offBitsSrc, res.cbBitsSrc, res.usageSrc, lowWord);
    // Reads the bitmap from the reader's current position, just after cxSrc, so this must be the
    // last read.
    res.sourceBitmap = dibReader.readImage(bin);
    records[0] = res;
    return true;
  }
}
