/*
 * Writes the two int fields of an IntPair as 16-bit words, each masked to its low 16 bits first,
 * so -1 and 65535 both produce the same word.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPair;

public class PairShortWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      IntPair pair = (IntPair)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16((short)(pair.first & '\uffff'));
      writer.writeInt16((short)(pair.second & '\uffff'));
      return true;
   }
}
