/*
 * Reads one value through Calculations.readStreamLong, masks it to 32 unsigned bits and stores it
 * as fillMode of a PolygonFillModeRecord placed in records[0].
 */
package app.emf.records;

import app.graphics.core.metafile.records.PolygonFillModeRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.helpers.Calculations;
import app.io2.ByteStream;

public class MapModeRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    RecordHeader rec0 = records[0];
    PolygonFillModeRecord res = new PolygonFillModeRecord(rec0);
    // The 0xffffffffL mask drops any upper bits, so a read of -1 becomes 4294967295.
    long fillMode = Calculations.readStreamLong(stm) & 0xffffffffL;
    res.fillMode = fillMode;
    records[0] = res;
    return true;
  }
}
