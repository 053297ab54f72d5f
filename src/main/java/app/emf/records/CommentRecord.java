/*
 * Reads a 16-bit type taken from a 32-bit field and a byte count, then that many raw bytes, into a
 * BitmapDataRecord placed in records[0]. If the count exceeds the stream length, it returns false
 * without touching records.
 */
package app.emf.records;

import app.graphics.core.metafile.records.BitmapDataRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class CommentRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    RecordHeader rec0 = records[0];
    BitmapDataRecord res = new BitmapDataRecord(rec0);
    BinaryReader bin = new BinaryReader(stm);
    long type = bin.readUInt32();
    res.type = (int) (type & 0xffff);
    long offset8 = bin.readUInt32();
    res.offset8 = offset8;
    // The bound is the full stream length, so a count of 300 on a 256-byte stream returns false
    // here before any allocation.
    if ((offset8 & 0xffffffffL) > stm.length()) {
      return false;
    }
    byte[] bitmapData = bin.readBytes((int) offset8);
    res.bitmapData = bitmapData;
    records[0] = res;
    return true;
  }
}
