/*
 * Reads one value with Calculations.readStreamLong and stores its low 16 bits as rop2Mode of a
 * Rop2ModeRecord, which replaces the header in records[0].
 */
package app.emf.records;

import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.Rop2ModeRecord;
import app.emf.RecordReader;
import app.helpers.Calculations;
import app.io2.ByteStream;

public class BkModeRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    RecordHeader rec0 = records[0];
    Rop2ModeRecord res = new Rop2ModeRecord(rec0);
    long mode = Calculations.readStreamLong(stm);
    // Masking with 0xffff keeps bits 0-15, so a read of 0x00010002 yields 2.
    res.rop2Mode = (int) (mode & 0xffff);
    records[0] = res;
    return true;
  }
}
