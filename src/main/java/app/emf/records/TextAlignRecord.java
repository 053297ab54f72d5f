/*
 * Reads one value via Calculations.readStreamLong, masks it to 32 unsigned bits and stores it as
 * icmMode of an IcmModeRecord, which takes the header's place in records[0].
 */
package app.emf.records;

import app.graphics.core.metafile.records.IcmModeRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.helpers.Calculations;
import app.io2.ByteStream;

public class TextAlignRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    RecordHeader rec0 = records[0];
    IcmModeRecord res = new IcmModeRecord(rec0);
    // The 0xffffffffL mask keeps only the low 32 bits, so a read of -1 becomes 4294967295.
    long icmMode = Calculations.readStreamLong(stm) & 0xffffffffL;
    res.icmMode = icmMode;
    records[0] = res;
    return true;
  }
}
