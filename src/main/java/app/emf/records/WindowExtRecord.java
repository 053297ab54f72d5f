/*
 * Reads two unsigned 32-bit values into start and end of an Interval. The Interval is attached as
 * image of an ImageRefRecord, which takes the header's place in records[0].
 */
package app.emf.records;

import app.graphics.core.metafile.records.ImageRefRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.font.struct.Interval;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class WindowExtRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    RecordHeader rec0 = records[0];
    ImageRefRecord res = new ImageRefRecord(rec0);
    BinaryReader bin = new BinaryReader(stm);
    Interval res0 = new Interval();
    // start is read before end, so the stream order decides which value lands in each field.
    res0.start = bin.readUInt32();
    res0.end = bin.readUInt32();
    res.image = res0;
    records[0] = res;
    return true;
  }
}
