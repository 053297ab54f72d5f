/*
 * Writes a colour as four bytes (red, green, blue, reserved), then first and second as 16-bit
 * values.
 */
package app.io.records;

import app.image.header.ColorRef;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceShortRecord;

public class RectangleWithShortsEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    ResourceShortRecord record = (ResourceShortRecord) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    ColorRef color = record.color;
    writer.writeByte(color.red);
    writer.writeByte(color.green);
    writer.writeByte(color.blue);
    writer.writeByte(color.reserved);
    // The shorts are passed unmasked and come directly after the colour bytes.
    writer.writeInt16(record.first);
    writer.writeInt16(record.second);
    return true;
  }
}
