/*
 * Writes the LogFont of a ResourceRefG as five 16-bit fields from height to weight, eight
 * single-byte fields from italic to pitchAndFamily, and then the face name bytes as stored.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.image.header.LogFont;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefG;

public class TableHeaderWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      ResourceRefG fontRecord = (ResourceRefG)record;
      BinaryWriter writer = new BinaryWriter(stream);
      LogFont font = fontRecord.font;
      writer.writeInt16(font.height);
      writer.writeInt16(font.width);
      writer.writeInt16(font.escapement);
      writer.writeInt16(font.orientation);
      writer.writeInt16(font.weight);
      writer.writeByte(font.italic);
      writer.writeByte(font.underline);
      writer.writeByte(font.strikeOut);
      writer.writeByte(font.charSet);
      writer.writeByte(font.outPrecision);
      writer.writeByte(font.clipPrecision);
      writer.writeByte(font.quality);
      writer.writeByte(font.pitchAndFamily);
      // This method writes no count for the face name itself, so the size of faceNameBytes alone
      // decides where the record ends.
      writer.writeBytes(font.faceNameBytes);
      return true;
   }
}
