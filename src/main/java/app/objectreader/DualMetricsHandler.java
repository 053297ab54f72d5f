/*
 * Reads a DrawImageRecord3 and stores it in slot zero: a float destination rectangle, a float
 * source rectangle and an unsigned 32-bit stack index, 36 bytes in all.
 */
package app.objectreader;

import drawing.brush2.RectangleRecord;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.DrawImageRecord3;
import emf.plus.records.MetafileRecord;

public class DualMetricsHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new DrawImageRecord3(records[0]);
      var reader = new BinaryReader(byteStream);
      // The destination comes before the source in the stream; both blocks have the same layout,
      // so swapping them would swap the rectangles with no error.
      var destRect = new RectangleRecord();
      destRect.x = reader.readSingle();
      destRect.y = reader.readSingle();
      destRect.width = reader.readSingle();
      destRect.height = reader.readSingle();
      result.destRect = destRect;
      var sourceRect = new RectangleRecord();
      sourceRect.x = reader.readSingle();
      sourceRect.y = reader.readSingle();
      sourceRect.width = reader.readSingle();
      sourceRect.height = reader.readSingle();
      result.srcRect = sourceRect;
      result.stackIndex = reader.readUInt32();
      records[0] = result;
      return true;
   }
}
