/*
 * Writes no bytes for any record it is given and simply returns true.
 */
package app.io.records;

import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;

public class NullEncoder extends RecordReader {
  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    return true;
  }

}
