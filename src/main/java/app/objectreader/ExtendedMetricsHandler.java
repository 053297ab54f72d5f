package app.objectreader;

import app.chart2.ArrayUtil;
import drawing.brush2.RectangleRecord;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.DrawImageRecord2;
import emf.plus.records.MetafileRecord;

/**
 * Reads a DrawImageRecord2 and puts it in slot zero. It reads an attributes id, a source unit and
 * a float source rectangle, then a point count and that many points in an encoding set by the
 * record's flags.
 */
public class ExtendedMetricsHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new DrawImageRecord2(records[0]);
      var reader = new BinaryReader(byteStream);
      result.imageAttributesId = reader.readUInt32();
      result.srcUnit = reader.readInt32();
      var sourceRect = new RectangleRecord();
      sourceRect.x = reader.readSingle();
      sourceRect.y = reader.readSingle();
      sourceRect.width = reader.readSingle();
      sourceRect.height = reader.readSingle();
      result.srcRect = sourceRect;
      result.count = reader.readUInt32();
      // Relative encoding is tested first, so a record that reports both relative and compressed
      // gets relative points; plain floats are the fallback.
      if (result.isRelative()) {
         result.points = ArrayUtil.readRelativePoints(result.count, reader);
      }
      else if (result.isCompressed()) {
         result.points = ArrayUtil.readCompressedPoints(result.count, reader);
      }
      else {
         result.points = ArrayUtil.readFloatPoints(result.count, reader);
      }
      records[0] = result;
      return true;
   }
}
