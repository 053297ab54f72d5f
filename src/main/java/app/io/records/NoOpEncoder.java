/*
 * Ignores the record, leaves the output untouched and reports success by returning true.
 */
package app.io.records;

import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;

public class NoOpEncoder extends RecordReader {
  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    return true;
  }
}
