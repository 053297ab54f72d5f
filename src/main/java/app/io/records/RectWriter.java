/*
 * Writes the four short fields of a ShortQuadRecord as consecutive 16-bit values in field order;
 * the layout matches FourShortWriter and differs only in the record type it casts to.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecord;

public class RectWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      ShortQuadRecord quad = (ShortQuadRecord)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16(quad.first);
      writer.writeInt16(quad.second);
      writer.writeInt16(quad.third);
      writer.writeInt16(quad.fourth);
      return true;
   }
}
