/*
 * Writes a text-drawing record. The brush ID, format ID and length go out as 32-bit integers, then
 * the layout rectangle as four floats, then the string encoded as little-endian Unicode, then any
 * padding bytes.
 */
package app.instruction.writer;

import app.encoding.CodePageEncoding;
import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import drawing.brush2.RectangleRecord;
import emf.plus.records.DrawTextRecord;
import emf.plus.records.MetafileRecord;

public class FileObjectWriter extends OpHandler {
   @Override
   public void handle(MetafileRecord data, ByteStream stream) {
      DrawTextRecord record = (DrawTextRecord)data;
      BinaryWriter writer = new BinaryWriter(stream);
      stream.getPosition();
      writer.writeInt32(record.brushId);
      writer.writeInt32(record.formatId);
      // The length is written as stored and is not recomputed from the string, so it must already
      // match stringData.
      writer.writeInt32(record.length);
      RectangleRecord rect = record.layoutRect;
      writer.writeFloat(rect.x);
      writer.writeFloat(rect.y);
      writer.writeFloat(rect.width);
      writer.writeFloat(rect.height);
      String stringData = record.stringData;
      byte[] encoding = CodePageEncoding.getUnicodeLittleEndian().encodeString(stringData);
      writer.writeBytes(encoding);
      byte[] padding = record.padding;
      // Padding goes straight to the writer's underlying output. Null or empty padding writes
      // nothing.
      if (padding != null && padding.length > 0) {
         writer.output.write(padding, 0, padding.length);
      }
   }
}
