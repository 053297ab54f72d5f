/*
 * Encodes fill styles into the document's stream as a kind byte followed by its data: 0 for a
 * solid color, 16 for a gradient, and 64 or 65 for a fill that refers to data by the id from
 * getFontId.
 */
package app.font.instr;

import app.drawing3.Color2;
import app.drawing3.RectangleF;
import app.graphics.Matrix2;
import app.graphics.PathGradientBrush;
import app.graphics.SolidBrush;
import app.registry.ObjectConverter;

public class PaintWriter extends WriterBase {
  public PaintWriter(DocumentWriter d) {
    super(d);
  }

  /**
   * The color is written first, and its alpha follows as a separate byte.
   */
  public final void writeSolidFill(SolidBrush brush) {
    Color2 color = brush.color;
    context.stream.writeByte(0);
    context.stream.writeColor(color);
    context.stream.output.writeByte((byte)color.getAlpha());
  }

  /**
   * The brush matrix is copied before editing, so the brush keeps its own matrix. The copy is
   * moved to the rectangle's center and scaled so 32768 units span its size. A width of 200 gives
   * a factor of about 0.0061.
   */
  public final void writeGradient(PathGradientBrush brush) {
    context.stream.writeByte(16);
    Matrix2 m;
    if (brush.getMatrix() != null)
      m = brush.getMatrix().copy();
    else
      m = new Matrix2();
    RectangleF r = brush.transformSettings;
    m.translate(r.x + r.width / 2.0F, r.y + r.height / 2.0F, 0);
    m.scale(r.width / 32768.0F, r.height / 32768.0F, 0);
    context.stream.writeMatrix(m);
    context.stream.writeUnsigned(2, 2, false);
    context.stream.writeUnsigned(0, 2, false);
    if (brush.stops != null) {
      context.stream.writeUnsigned(brush.stops.length, 4, false);
      for (int i = 0; i < brush.stops.length; ++i) {
        Color2 color = brush.stops[i].stopColor;
        // A stop position between 0 and 1 is scaled to the byte range, so 0.5 gives 127.5 before
        // conversion.
        byte offset = ObjectConverter.toByte(brush.stops[i].position * 255.0F, 13);
        context.stream.writeByte(offset & 255);
        context.stream.writeColor(color);
        context.stream.output.writeByte((byte)color.getAlpha());
      }
    }
    else {
      // Without explicit stops, exactly two are written: firstColor at 0 and secondColor at 255.
      context.stream.writeUnsigned(2, 4, false);
      {
        Color2 color = brush.firstColor;
        context.stream.writeByte(0);
        context.stream.writeColor(color);
        context.stream.output.writeByte((byte)color.getAlpha());
      }
      {
        Color2 color = brush.secondColor;
        context.stream.writeByte(255);
        context.stream.writeColor(color);
        context.stream.output.writeByte((byte)color.getAlpha());
      }
    }
  }

  /**
   * A null matrix is replaced by a new Matrix2. Repeated data reuses the same id, and mode 4
   * selects kind 65 instead of 64.
   */
  public final void writeText(byte[] data, Matrix2 m, int mode) {
    if (m == null)
      m = new Matrix2();
    short rid = context.getFontId(data);
    context.stream.writeByte((byte)((mode == 4 ? 65 : 64)) & 0xff);
    context.stream.writeShort(rid);
    context.stream.writeMatrix(m);
  }
}
