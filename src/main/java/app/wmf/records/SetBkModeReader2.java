/*
 * Reads an unsigned 16-bit mode into an IntShortRecordU that replaces records[0], and always
 * returns true.
 */
package app.wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecordU;

public class SetBkModeReader2 extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    IntShortRecordU result = new IntShortRecordU(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    int mode = reader.readUInt16();
    result.value = mode;
    // An extra word is read into tag only when stamp, taken as unsigned, exceeds 4; a stamp of
    // exactly 4 reads just the mode.
    if ((result.stamp & 4294967295L) > 4L) {
      short extraWord = reader.readInt16();
      result.tag = extraWord;
    }

    records[0] = result;
    return true;
  }
}
