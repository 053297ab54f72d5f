/*
 * Writes the ColorRef of a ResourceRefZ as four single bytes in the order red, green, blue,
 * reserved, with no header before them.
 */
package app.io.records;

import app.image.header.ColorRef;
import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefZ;

public class FourByteWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      ResourceRefZ colorRecord = (ResourceRefZ)record;
      BinaryWriter writer = new BinaryWriter(stream);
      ColorRef color = colorRecord.color;
      writer.writeByte(color.red);
      writer.writeByte(color.green);
      writer.writeByte(color.blue);
      writer.writeByte(color.reserved);
      return true;
   }
}
