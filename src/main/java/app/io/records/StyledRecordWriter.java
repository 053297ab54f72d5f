/*
 * Writes a ResourceRecordY as a 16-bit value masked from its int field, four colour bytes red,
 * green, blue and reserved, and then two short fields.
 */
package app.io.records;

import app.image.header.ColorRef;
import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRecordY;

public class StyledRecordWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      ResourceRecordY styled = (ResourceRecordY)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16((short)(styled.value & '\uffff'));
      ColorRef color = styled.color;
      writer.writeByte(color.red);
      writer.writeByte(color.green);
      writer.writeByte(color.blue);
      writer.writeByte(color.reserved);
      // second is written before first, so the output order is the reverse of the field names;
      // swapping these two lines changes the layout.
      writer.writeInt16(styled.second);
      writer.writeInt16(styled.first);
      return true;
   }
}
