/*
 * Reads a PolylineRecord and stores it in slot zero: a brush id, an unsigned point count, then the
 * points, compressed when flag bit 14 is set.
 */
package app.objectreader;

import app.chart2.ArrayUtil;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.MetafileRecord;
import emf.plus.records.PolylineRecord;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class LengthCheckedHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new PolylineRecord(records[0]);
      var reader = new BinaryReader(byteStream);
      result.brushId = reader.readInt32();
      result.count = reader.readUInt32();
      // At least three points are required
      if ((0xffffffffL & result.count) < 3) {
         throw new ArgumentOutOfRangeException("value");
      }
      if (result.isFlagSet(14)) {
         result.points = ArrayUtil.readCompressedPoints(result.count, reader);
      }
      else {
         result.points = ArrayUtil.readFloatPoints(result.count, reader);
      }
      records[0] = result;
      return true;
   }
}
