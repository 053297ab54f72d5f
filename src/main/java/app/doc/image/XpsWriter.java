/*
 * Extends XmlWriter with helpers that turn numbers, matrices, rectangles, colours and number pairs
 * into XPS attribute text. Each helper writes exactly one attribute through writeAttribute. Values
 * with several parts are joined with commas, and each number is formatted by ValueConverter.
 */
package app.doc.image;

import app.draw.text.Color2;
import app.drawing3.RectangleF;
import globalization.CultureInfo;
import app.graphics.Matrix2;
import app.io2.ByteStream;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.engine.core.internal.document.XmlWriter;

public class XpsWriter extends XmlWriter {
   /**
    * The pattern keeps up to nine decimal places and drops trailing zeros, and the invariant
    * culture always uses a dot as the separator. For example, 2.0 is written as "2" and 1.25 as
    * "1.25".
    */
   public final void writeDouble(String name, double value) {
      super.writeAttribute(name, ValueConverter.formatDoubleWithFormatAndStyle(value, "0.#########", CultureInfo.invariantCulture));
   }

   public final void writeMatrix(String name, Matrix2 matrix) {
      // The six parts are written in the order m11, m12, m21, m22, dx, dy, which gives the XPS
      // affine matrix text.
      super.writeAttribute(name, StringUtils.format("{0},{1},{2},{3},{4},{5}", new Object[]{ValueConverter.formatNumber(matrix.m11), ValueConverter.formatNumber(matrix.m12), ValueConverter.formatNumber(matrix.m21), ValueConverter.formatNumber(matrix.m22), ValueConverter.formatNumber(matrix.dx), ValueConverter.formatNumber(matrix.dy)}));
   }

   public final void writeRect(String name, RectangleF rect) {
      // The text is x, y, width, height, not two corner points.
      super.writeAttribute(name, StringUtils.format("{0},{1},{2},{3}", new Object[]{ValueConverter.formatNumber(rect.x), ValueConverter.formatNumber(rect.y), ValueConverter.formatNumber(rect.width), ValueConverter.formatNumber(rect.height)}));
   }

   public final void writeColor(String name, Color2 color) {
      // %08X pads the value to eight uppercase hex digits, with alpha first. For example,
      // 0x000000FF is written as "#000000FF", and the leading zeros are kept.
      super.writeAttribute(name, "#" + String.format(java.util.Locale.ROOT, "%08X", color.argb));
   }

   public XpsWriter(ByteStream stream, boolean flag) {
      super(stream, flag);
   }

   public final void writeFloat(String name, float value) {
      super.writeAttribute(name, ValueConverter.formatNumber(value));
   }

   public final void writeFloatPair(String name, float first, float second) {
      // The two values are written as "first,second", for example a point or a size.
      super.writeAttribute(name, StringUtils.format("{0},{1}", new Object[]{ValueConverter.formatNumber(first), ValueConverter.formatNumber(second)}));
   }
}
