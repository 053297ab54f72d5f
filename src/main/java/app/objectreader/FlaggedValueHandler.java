/*
 * Reads a CurveRecord and stores it in slot zero: a float tension, a point count, then that many
 * points in an encoding picked by flag bits.
 */
package app.objectreader;

import app.chart2.ArrayUtil;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.CurveRecord;
import emf.plus.records.MetafileRecord;

public class FlaggedValueHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new CurveRecord(records[0]);
      var reader = new BinaryReader(byteStream);
      result.tension = reader.readSingle();
      result.count = reader.readInt32();
      // Bit 11 wins over bit 14; plain float points are read only when neither bit is set.
      if (result.isFlagSet(11)) {
         result.points = ArrayUtil.readBezierPoints(result.count, reader);
      }
      else {
         if (result.isFlagSet(14)) {
            result.points = ArrayUtil.readCardinalPoints(result.count, reader);
         }
         else {
            result.points = ArrayUtil.readFloatPoints(result.count, reader);
         }
      }
      records[0] = result;
      return true;
   }
}
