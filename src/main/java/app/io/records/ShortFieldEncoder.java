package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.TaggedInt;

public class ShortFieldEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    TaggedInt record = (TaggedInt) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    // Only the low 16 bits of value are written.
    writer.writeInt16((short) (record.value & '\uffff'));
    return true;
  }
}
