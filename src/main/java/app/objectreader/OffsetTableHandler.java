/*
 * Reads a CardinalSplineRecord and stores it in slot zero: a float tension, three 32-bit integers
 * ending with the point count, then the points.
 */
package app.objectreader;

import app.chart2.ArrayUtil;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.CardinalSplineRecord;
import emf.plus.records.MetafileRecord;

public class OffsetTableHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new CardinalSplineRecord(records[0]);
      var reader = new BinaryReader(byteStream);
      result.tension = reader.readSingle();
      result.offset4 = reader.readInt32();
      result.numSegments = reader.readInt32();
      result.count = reader.readInt32();
      // Flag bit 14 selects the cardinal point reader; otherwise each point is read as floats.
      if (result.isFlagSet(14)) {
         result.pointData = ArrayUtil.readCardinalPoints(result.count, reader);
      }
      else {
         result.pointData = ArrayUtil.readFloatPoints(result.count, reader);
      }
      records[0] = result;
      return true;
   }
}
