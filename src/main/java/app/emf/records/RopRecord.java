/*
 * Reads one value with Calculations.readStreamLong and stores it as stretchMode of a
 * StretchModeRecord, which replaces the header in records[0].
 */
package app.emf.records;

import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.StretchModeRecord;
import app.emf.RecordReader;
import app.helpers.Calculations;
import app.io2.ByteStream;

public class RopRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    RecordHeader rec0 = records[0];
    StretchModeRecord res = new StretchModeRecord(rec0);
    long mode = Calculations.readStreamLong(stm);
    // The int cast keeps the low 32 bits, so a long of 0x100000004 becomes 4.
    res.stretchMode = (int) mode;
    records[0] = res;
    return true;
  }
}
