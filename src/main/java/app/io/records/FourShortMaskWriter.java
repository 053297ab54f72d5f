/*
 * Writes the four int fields of a ShortQuadRecordR as 16-bit words, each masked to its low 16 bits
 * first so values out of range wrap instead of being rejected; 65536 would be written as 0.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecordR;

public class FourShortMaskWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      ShortQuadRecordR quad = (ShortQuadRecordR)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16((short)(quad.first & '\uffff'));
      writer.writeInt16((short)(quad.second & '\uffff'));
      writer.writeInt16((short)(quad.third & '\uffff'));
      writer.writeInt16((short)(quad.fourth & '\uffff'));
      return true;
   }
}
