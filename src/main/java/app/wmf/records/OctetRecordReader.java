/*
 * Reads eight signed 16-bit values and assigns them, in stream order, to first through eighth of
 * an EightShortRecord, which replaces records[0]. Every read happens before any assignment, so a
 * short stream fails before the record is filled. It always returns true.
 */
package app.wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.EightShortRecord;

public class OctetRecordReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    EightShortRecord result = new EightShortRecord(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    short a = reader.readInt16();
    short b = reader.readInt16();
    short c = reader.readInt16();
    short d = reader.readInt16();
    short e = reader.readInt16();
    short f = reader.readInt16();
    short g = reader.readInt16();
    short h = reader.readInt16();
    result.first = a;
    result.second = b;
    result.third = c;
    result.fourth = d;
    result.fifth = e;
    result.sixth = f;
    result.seventh = g;
    result.eighth = h;
    records[0] = result;
    return true;
  }
}
