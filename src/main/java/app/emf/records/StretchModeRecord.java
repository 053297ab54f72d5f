/*
 * Reads one value via Calculations.readStreamLong, masks it to 32 unsigned bits and stores it as
 * layoutMode in a LayoutModeRecord, which replaces records[0].
 */
package app.emf.records;

import app.graphics.core.metafile.records.LayoutModeRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.helpers.Calculations;
import app.io2.ByteStream;

public class StretchModeRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    RecordHeader rec0 = records[0];
    LayoutModeRecord res = new LayoutModeRecord(rec0);
    // The mask drops the upper bits, so a read of -2 becomes 4294967294.
    long mode = Calculations.readStreamLong(stm) & 0xffffffffL;
    res.layoutMode = mode;
    records[0] = res;
    return true;
  }
}
