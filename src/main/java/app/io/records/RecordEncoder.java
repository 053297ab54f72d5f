/*
 * Writes a pen: its style as the low 16 bits, the width point's x and y as 16-bit values, and then
 * four colour bytes.
 */
package app.io.records;

import app.image.header.ColorRef;
import app.image.header.PenObject;
import app.image.header.Point16;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefT;

public class RecordEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    ResourceRefT record = (ResourceRefT) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    PenObject pen = record.pen;
    short style = (short) (pen.style & '\uffff');
    writer.writeInt16(style);
    Point16 width = pen.width;
    writer.writeInt16(width.x);
    writer.writeInt16(width.y);
    ColorRef color = pen.color;
    // Colour bytes go out as red, green, blue, reserved, the reverse of the order used for colour
    // table entries.
    writer.writeByte(color.red);
    writer.writeByte(color.green);
    writer.writeByte(color.blue);
    writer.writeByte(color.reserved);
    return true;
  }
}
