/*
 * Reads a fixed run of signed and unsigned 32-bit fields into an ExtTextRecord. Four of the
 * unsigned values, plus the low 16 bits of a fifth, are handed to DibRecordReader, which reads the
 * bitmap into res.clip from the same reader. records[0] enters as the bare header and leaves as
 * the filled record, and true is returned on every path.
 */
package app.emf.records;

import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.ExtTextRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import image.dib.DibRecordReader;

public class BitBltRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    long streamLength = stm.length();
    // Stream length minus 8 is passed as DibRecordReader's first argument; for example, a 200-byte
    // stream gives 192.
    long offsetToEnd = (streamLength - 8);
    BinaryReader bin = new BinaryReader(stm);
    RecordHeader rec0 = records[0];
    ExtTextRecord res = new ExtTextRecord(rec0);
    BoundingBox rect = new BoundingBox();
    rect.left = bin.readInt32();
    rect.top = bin.readInt32();
    rect.right = bin.readInt32();
    rect.bottom = bin.readInt32();
    res.bounds = rect;
    res.flags = bin.readInt32();
    res.left = bin.readInt32();
    res.top = bin.readInt32();
    res.right = bin.readInt32();
    res.bottom = bin.readInt32();
    res.stride = bin.readInt32();
    res.valueA = bin.readUInt32();
    res.valueB = bin.readUInt32();
    res.valueC = bin.readUInt32();
    res.valueD = bin.readUInt32();
    // Masking to 32 bits leaves valueE in the unsigned range 0..0xFFFFFFFF, whatever the upper
    // bits of the returned long.
    long valueE = bin.readUInt32() & 0xffffffffL;
    res.valueE = valueE;
    res.valueF = bin.readUInt32();
    // Only the low 16 bits of valueE reach the DIB reader; for valueE 0x00012345 this is 0x2345.
    int lowWord = (int) (res.valueE & 0xffff);
    DibRecordReader dibReader = new DibRecordReader(offsetToEnd, res.size, res.valueA, res.valueB, res.valueC, res.valueD, lowWord);
    // The bitmap read continues from the same BinaryReader, so it must come after every fixed
    // field above.
    res.clip = dibReader.readImage(bin);
    records[0] = res;
    return true;
  }
}
