/*
 * Wraps slot zero as a MatrixScaleRecord and reads its horizontal and then its vertical scale
 * factor as two floats.
 */
package app.objectreader;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.MatrixScaleRecord;
import emf.plus.records.MetafileRecord;

public class PairValueHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new MatrixScaleRecord(records[0]);
      var reader = new BinaryReader(byteStream);
      // Order matters here: the first float read is always x and the second is y.
      result.scaleX = reader.readSingle();
      result.scaleY = reader.readSingle();
      records[0] = result;
      return true;
   }
}
