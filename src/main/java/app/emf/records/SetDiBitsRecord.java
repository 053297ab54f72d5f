/*
 * Reads three unsigned fields, then one block of offsetY + length bytes into a TextBlobRecord
 * stored in records[0]. The first offsetY bytes are decoded as ASCII into name, and the next
 * length bytes are copied into extra. It returns false when the total exceeds the stream length or
 * the block comes back short.
 */
package app.emf.records;

import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.TextBlobRecord;
import app.emf.RecordReader;
import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class SetDiBitsRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    RecordHeader rec0 = records[0];
    TextBlobRecord res = new TextBlobRecord(rec0);
    BinaryReader bin = new BinaryReader(stm);
    long offsetX = bin.readUInt32();
    res.offsetX = offsetX;
    long offsetY = bin.readUInt32();
    res.offsetY = offsetY;
    long length = bin.readUInt32();
    res.length = length;
    // Both parts are widened to unsigned longs before adding, so the sum cannot wrap; 0xFFFFFFFF +
    // 2 stays 4294967297 and is then rejected by the length test.
    long total = (res.offsetY & 0xffffffffL) + (length & 0xffffffffL);
    if (total > stm.length()) {
      return false;
    }
    // With a total of 0, no bytes are read, and data, name and extra are left at their defaults.
    if (total > 0) {
      byte[] data = bin.readBytes((int) total);
      if (data == null || data.length < total) {
        return false;
      }
      res.data = data;
      CodePageEncoding encoding = CodePageEncoding.getAscii();
      // Example: offsetY 4 and length 6 read 10 bytes; bytes 0-3 become name and bytes 4-9 become
      // extra.
      String name = encoding.getString(res.data, 0, (int) res.offsetY);
      res.name = name;
      byte[] extra = new byte[(int) res.length];
      SystemArray source = SystemArray.wrap(res.data);
      int sourceIndex = (int) res.offsetY;
      SystemArray target = SystemArray.wrap(extra);
      int targetIndex = 0;
      int count = (int) res.length;
      ValueConverter.copyArrayElements(source, sourceIndex, target, targetIndex, count);
      res.extra = extra;
    }
    records[0] = res;
    return true;
  }
}
