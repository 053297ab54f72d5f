/*
 * Turns the generic record in slot zero of the array into an ArcRecord by reading two angles and a
 * bounding rectangle from the stream, then stores the result back in that slot and reports a
 * match.
 */
package app.objectreader;

import drawing.brush2.IntRect;
import drawing.brush2.RectangleBase;
import drawing.brush2.RectangleRecord;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.ArcRecord;
import emf.plus.records.MetafileRecord;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class AngleRangeHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new ArcRecord(records[0]);
      var reader = new BinaryReader(byteStream);
      var startAngle = reader.readSingle();
      // Negative start angles are shifted by a full turn
      result.startAngle = startAngle < 0 ? startAngle + 360 : startAngle;
      var sweepAngle = reader.readSingle();
      // The sweep must lie within one full turn either way: 400 throws, while -360 and 360 are
      // accepted.
      if (sweepAngle < -360 || sweepAngle > 360) {
         throw new ArgumentOutOfRangeException("value");
      }
      result.sweepAngle = sweepAngle;
      RectangleBase rect;
      // Flag bit 14 picks four 16-bit integers (8 bytes) over four floats (16 bytes) for the
      // rectangle.
      if (result.isFlagSet(14)) {
         var intRect = new IntRect();
         intRect.rectX = reader.readInt16();
         intRect.rectY = reader.readInt16();
         intRect.rectWidth = reader.readInt16();
         intRect.rectHeight = reader.readInt16();
         rect = intRect;
      }
      else {
         var floatRect = new RectangleRecord();
         floatRect.x = reader.readSingle();
         floatRect.y = reader.readSingle();
         floatRect.width = reader.readSingle();
         floatRect.height = reader.readSingle();
         rect = floatRect;
      }
      result.rectData = rect;
      records[0] = result;
      return true;
   }
}
