/*
 * Accepts any record and writes nothing, leaving the stream untouched while reporting success.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;

public class NoOpWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      return true;
   }
}
