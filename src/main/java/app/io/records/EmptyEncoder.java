/*
 * Accepts any record, writes nothing to the output and returns true.
 */
package app.io.records;

import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;

public class EmptyEncoder extends RecordReader {
  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    return true;
  }

}
