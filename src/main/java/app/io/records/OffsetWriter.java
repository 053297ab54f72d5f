package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;

public class OffsetWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      // Moves the stream by twice the record size less six bytes.
      long size = record.stamp & 4294967295L;
      // Example: a size of 10 gives 20 - 6 = 14. A size below 3 wraps: a size of 2 gives
      // 4294967294.
      long offset = 2L * size;
      offset &= 4294967295L;
      offset = offset - 6L & 4294967295L;
      stream.seek(offset, 1);
      return true;
   }
}
