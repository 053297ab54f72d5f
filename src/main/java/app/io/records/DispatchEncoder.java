/*
 * Writes the escape's low 16 bits and picks a RecordHandler keyed by escape from
 * RecordHandlerRegistry, falling back to its fallbackHandler. It then writes byteCount's low 16
 * bits and lets the handler write the rest, returning the handler's result.
 */
package app.io.records;

import app.office.core.metafile.writers.RecordHandler;
import app.office.core.metafile.writers.RecordHandlerRegistry;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPairRecordM;

public class DispatchEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    IntPairRecordM record = (IntPairRecordM) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    short value = (short) (record.escape & '\uffff');
    writer.writeInt16(value);
    int type = record.escape;
    // unregistered types use the fallback handler
    RecordHandler handler = RecordHandlerRegistry.fallbackHandler;
    // The lookup uses the full int escape, not the masked 16-bit value written above.
    if (RecordHandlerRegistry.handlers.containsKey(type)) {
      handler = RecordHandlerRegistry.handlers.getItem(type);
    }

    if (handler == null) {
      // When this throws, the output already holds the escape field but not byteCount.
      throw new NullPointerException();
    } else {
      value = (short) (record.byteCount & '\uffff');
      writer.writeInt16(value);
      return handler.execute(record, writer);
    }
  }
}
