/*
 * Reads a DrawDriverStringRecord and stores it in slot zero. It reads a brush id, option flags, a
 * matrix flag and a glyph count, then the glyph indices, one float position per glyph and an
 * optional transform.
 */
package app.objectreader;

import app.chart2.ArrayUtil;
import drawing.brush2.TransformMatrix;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.DrawDriverStringRecord;
import emf.plus.records.MetafileRecord;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class ExtendedTableHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new DrawDriverStringRecord(records[0]);
      var reader = new BinaryReader(byteStream);
      result.brushId = reader.readInt32();
      result.driverStringOptionsFlags = reader.readUInt32() & 0xffffffffL;
      result.matrixPresent = reader.readUInt32();
      result.glyphCount = reader.readInt32();
      // Each glyph index takes two bytes of the record data
      if (result.glyphCount < 0 || (long) result.glyphCount * 2 > result.dataSize) {
         throw new ArgumentOutOfRangeException("value");
      }
      short[] glyphs = new short[result.glyphCount];
      for (int i = 0; i < glyphs.length; i++) {
         glyphs[i] = reader.readInt16();
      }
      result.glyphs = glyphs;
      // Option bit 0x1 also turns the glyph indices into a string.
      if ((result.driverStringOptionsFlags & 0x1L) > 0) {
         result.glyphsString = ArrayUtil.toGlyphString(result.glyphs);
      }
      result.glyphPos = ArrayUtil.readFloatPoints(result.glyphCount, reader);
      // The six-float matrix is read only when the earlier flag, taken as unsigned, equals exactly
      // 1; any other value reads nothing more.
      if ((result.matrixPresent & 0xffffffffL) == 1) {
         var matrix = new TransformMatrix();
         matrix.m11 = reader.readSingle();
         matrix.m12 = reader.readSingle();
         matrix.m21 = reader.readSingle();
         matrix.m22 = reader.readSingle();
         matrix.dx = reader.readSingle();
         matrix.dy = reader.readSingle();
         result.transformMatrix = matrix;
      }
      records[0] = result;
      return true;
   }
}
