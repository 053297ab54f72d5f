/*
 * Builds a PenRecord from a pen handle and a PenObject, then stores it in records[0]. The
 * PenObject holds an unsigned style, a signed width pair and a four-byte color.
 */
package app.emf.records;

import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.SizeS;
import app.graphics.core.metafile.records.PenRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.font.struct.PenObject;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class ExtCreatePenRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    RecordHeader rec0 = records[0];
    PenRecord res = new PenRecord(rec0);
    BinaryReader bin = new BinaryReader(stm);
    res.ihPen = bin.readUInt32();
    PenObject pen = new PenObject();
    long penStyle = bin.readUInt32() & 0xffffffffL;
    pen.penStyle = penStyle;
    SizeS siz = new SizeS();
    siz.width = bin.readInt32();
    siz.height = bin.readInt32();
    pen.width = siz;
    ArgbColor rgb = new ArgbColor();
    // The color arrives as red, green, blue and alpha bytes. The first three are also packed into
    // argb at bits 16-23, 8-15 and 0-7, clearing the old bits first; for example, bytes 0x10 0x20
    // 0x30 set the low 24 bits to 0x102030. Alpha is stored only in its own field, so argb's top
    // byte keeps whatever ArgbColor starts with.
    byte bb = bin.readByte();
    rgb.red = bb;
    // & 0xff turns a negative byte such as (byte)0xC8 into 200 before shifting, so sign bits never
    // spill into the other channels.
    rgb.argb = (rgb.argb & ~(255 << 16)) | ((rgb.red & 0xff) << 16);
    rgb.green = bin.readByte();
    rgb.argb = (rgb.argb & ~(255 << 8)) | ((rgb.green & 0xff) << 8);
    rgb.blue = bin.readByte();
    rgb.argb = (rgb.argb & ~255) | (rgb.blue & 0xff);
    rgb.alpha = bin.readByte();
    pen.color = rgb;
    res.logPen = pen;
    records[0] = res;
    return true;
  }
}
