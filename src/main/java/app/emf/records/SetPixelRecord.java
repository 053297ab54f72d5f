/*
 * Reads a signed int pair into pen, a four-byte color into brush and an unsigned handle, filling
 * an ObjectRefRecord that replaces records[0].
 */
package app.emf.records;

import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.SizeS;
import app.graphics.core.metafile.records.ObjectRefRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class SetPixelRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    BinaryReader bin = new BinaryReader(stm);
    RecordHeader rec0 = records[0];
    ObjectRefRecord res = new ObjectRefRecord(rec0);
    SizeS siz = new SizeS();
    siz.width = bin.readInt32();
    siz.height = bin.readInt32();
    res.pen = siz;
    ArgbColor rgb = new ArgbColor();
    // Red, green and blue are packed into argb at bits 16-23, 8-15 and 0-7, so bytes 0xFF 0x80
    // 0x00 give low bits 0xFF8000. Alpha stays only in its own field.
    byte bb = bin.readByte();
    rgb.red = bb;
    rgb.argb = (rgb.argb & ~(255 << 16)) | ((rgb.red & 0xff) << 16);
    rgb.green = bin.readByte();
    rgb.argb = (rgb.argb & ~(255 << 8)) | ((rgb.green & 0xff) << 8);
    rgb.blue = bin.readByte();
    rgb.argb = (rgb.argb & ~255) | (rgb.blue & 0xff);
    rgb.alpha = bin.readByte();
    res.brush = rgb;
    // The handle is masked to 0..0xFFFFFFFF before storing.
    long handle = bin.readUInt32() & 0xffffffffL;
    res.handle = handle;
    records[0] = res;
    return true;
  }
}
