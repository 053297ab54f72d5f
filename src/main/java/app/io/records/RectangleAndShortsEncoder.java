/*
 * Writes a colour as four bytes in the order red, green, blue, reserved, followed by the fields
 * first and second as 16-bit values.
 */
package app.io.records;

import app.image.header.ColorRef;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceShortRecordL;

public class RectangleAndShortsEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    ResourceShortRecordL record = (ResourceShortRecordL) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    ColorRef color = record.color;
    writer.writeByte(color.red);
    writer.writeByte(color.green);
    writer.writeByte(color.blue);
    writer.writeByte(color.reserved);
    // The two shorts follow the colour directly, with no padding or masking.
    writer.writeInt16(record.first);
    writer.writeInt16(record.second);
    return true;
  }
}
