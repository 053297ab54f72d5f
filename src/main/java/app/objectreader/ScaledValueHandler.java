/*
 * Wraps slot zero as a BrushRecord and reads a single 32-bit brush id into it from the stream.
 */
package app.objectreader;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.BrushRecord;
import emf.plus.records.BrushRecordBase;
import emf.plus.records.MetafileRecord;

public class ScaledValueHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      // The variable is typed as BrushRecordBase, so only base-class fields such as brushId are
      // set here.
      BrushRecordBase result = new BrushRecord(records[0]);
      var reader = new BinaryReader(byteStream);
      result.brushId = reader.readInt32();
      records[0] = result;
      return true;
   }
}
