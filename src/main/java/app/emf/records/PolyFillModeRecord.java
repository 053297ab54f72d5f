/*
 * Reads one value with Calculations.readStreamLong and stores it unmasked as textAlignmentMode in
 * a TextAlignmentRecord, which then replaces the header in records[0].
 */
package app.emf.records;

import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.TextAlignmentRecord;
import app.emf.RecordReader;
import app.helpers.Calculations;
import app.io2.ByteStream;

public class PolyFillModeRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    RecordHeader rec0 = records[0];
    TextAlignmentRecord res = new TextAlignmentRecord(rec0);
    long mode = Calculations.readStreamLong(stm);
    // The full long is stored, upper bits included, with no 32-bit mask applied.
    res.textAlignmentMode = mode;
    records[0] = res;
    return true;
  }
}
