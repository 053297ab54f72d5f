/*
 * Writes a matrix-scale record as two floats, the x scale and then the y scale, 8 bytes in total.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import emf.plus.records.MatrixScaleRecord;
import emf.plus.records.MetafileRecord;

public class PairRefWriter extends OpHandler {
   @Override
   public void handle(MetafileRecord data, ByteStream stream) {
      MatrixScaleRecord _data = (MatrixScaleRecord)data;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeFloat(_data.scaleX);
      writer.writeFloat(_data.scaleY);
   }
}
