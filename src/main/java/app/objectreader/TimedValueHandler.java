/*
 * Reads a RectArrayRecord as an unsigned rectangle count followed by that many rectangles, and
 * stores it in slot zero.
 */
package app.objectreader;

import app.chart2.ArrayUtil;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.MetafileRecord;
import emf.plus.records.RectArrayRecord;

public class TimedValueHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new RectArrayRecord(records[0]);
      var reader = new BinaryReader(byteStream);
      result.count = reader.readUInt32();
      // Flag bit 14 selects the compressed rectangle reader; otherwise the full-size reader is
      // used.
      if (result.isFlagSet(14)) {
         result.rects = ArrayUtil.readCompressedRects(result.count, reader);
      }
      else {
         result.rects = ArrayUtil.readRects(result.count, reader);
      }
      records[0] = result;
      return true;
   }
}
