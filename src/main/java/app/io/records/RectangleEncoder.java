/*
 * Writes the record's colour as four single bytes, red, green, blue and reserved in that order,
 * and returns true.
 */
package app.io.records;

import app.image.header.ColorRef;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefO;

public class RectangleEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    ResourceRefO record = (ResourceRefO) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    ColorRef color = record.color;
    writer.writeByte(color.red);
    writer.writeByte(color.green);
    writer.writeByte(color.blue);
    writer.writeByte(color.reserved);
    return true;
  }
}
