/*
 * Writes the BrushObject of a ResourceRefN as a 16-bit style, the four colour bytes red, green,
 * blue and reserved, and a 16-bit hatch value, in that fixed sequence.
 */
package app.io.records;

import app.image.header.BrushObject;
import app.image.header.ColorRef;
import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefN;

public class PaletteEntryWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      ResourceRefN brushRecord = (ResourceRefN)record;
      BinaryWriter writer = new BinaryWriter(stream);
      BrushObject brush = brushRecord.brush;
      // style and hatch are ints masked to their low 16 bits before the cast, so values above
      // 65535 wrap instead of failing.
      writer.writeInt16((short)(brush.style & '\uffff'));
      ColorRef color = brush.color;
      writer.writeByte(color.red);
      writer.writeByte(color.green);
      writer.writeByte(color.blue);
      writer.writeByte(color.reserved);
      writer.writeInt16((short)(brush.hatch & '\uffff'));
      return true;
   }
}
