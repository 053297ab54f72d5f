/*
 * Reads three unsigned fields, then a block of offsetX + offsetY bytes into an ExtendedRecord. The
 * first offsetX bytes are decoded as little-endian Unicode into name, and the following offsetY
 * bytes are copied into extraData. It returns false if the total exceeds the stream length or
 * fewer bytes arrive.
 */
package app.emf.records;

import app.graphics.core.metafile.records.ExtendedRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class StretchDiBitsRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    RecordHeader rec0 = records[0];
    ExtendedRecord res = new ExtendedRecord(rec0);
    BinaryReader bin = new BinaryReader(stm);
    long flags = bin.readUInt32();
    res.flags = flags;
    long offsetX = bin.readUInt32();
    res.offsetX = offsetX;
    long offsetY = bin.readUInt32();
    res.offsetY = offsetY;
    // Adding the two masked values as longs avoids int overflow; offsetX 0x80000000 plus offsetY
    // 0x80000000 gives 4294967296, which then fails the length check.
    long total = (res.offsetX & 0xffffffffL) + (offsetY & 0xffffffffL);
    if (total > stm.length()) {
      return false;
    }
    // With a total of 0, no bytes are read, and data, name and extraData keep their defaults.
    if (total > 0) {
      byte[] data = bin.readBytes((int) total);
      if (data == null || data.length < total) {
        return false;
      }
      res.data = data;
      CodePageEncoding encoding = CodePageEncoding.getUnicodeLittleEndian();
      // With offsetX 8 and offsetY 3, bytes 0-7 become name as four two-byte units, and bytes 8-10
      // become extraData.
      String name = encoding.getString(res.data, 0, (int) res.offsetX);
      res.name = name;
      byte[] extraData = new byte[(int) res.offsetY];
      SystemArray source = SystemArray.wrap(res.data);
      int sourceIndex = (int) res.offsetX;
      SystemArray target = SystemArray.wrap(extraData);
      int targetIndex = 0;
      int count = (int) res.offsetY;
      ValueConverter.copyArrayElements(source, sourceIndex, target, targetIndex, count);
      res.extraData = extraData;
    }
    records[0] = res;
    return true;
  }
}
