/*
 * Holds the PDF graphics parameters last written to the stream, namely transform, colour spaces
 * and colours, alphas, line settings and text settings, so writers can skip repeated operators. A
 * new state has an identity transform, DeviceGray and black on both sides, full opacity, line
 * width 1 and miter limit 10.
 */
package f.g.b.yf0.pathwriter;

import app.draw.text.Color2;
import pdf.cidfont.PdfFont;
import app.graphics.Matrix2;

public class GraphicsState implements Cloneable {
  public Matrix2 ctm;

  public ColorSpace strokeSpace;
  public ColorSpace fillSpace;

  public Color2 strokeColor;
  public Color2 fillColor;

  public float strokeAlpha;
  public float fillAlpha;

  public float lineWidth;
  public float miterLimit;
  public int lineCap;
  public int lineJoin;

  public PdfFont font;
  public float fontSize;
  public float leading;
  public float textRise;
  public int textMode;
  /** Tc, the extra space after each character, in text space units. */
  public float characterSpacing;

  public GraphicsState() {
    ctm = new Matrix2();

    strokeSpace = ColorSpace.DEVICE_GRAY;
    fillSpace = ColorSpace.DEVICE_GRAY;

    strokeColor = Color2.Black;
    fillColor = Color2.Black;

    strokeAlpha = 1;
    fillAlpha = 1;

    lineWidth = 1;
    miterLimit = 10;
  }

  public final GraphicsState copy() {
    GraphicsState obj;
    try {
      obj = (GraphicsState) clone();
    } catch (CloneNotSupportedException cnse) {
      throw new IllegalStateException(cnse);
    }
    // The matrix is changed in place when a transform is concatenated, so it gets its own copy;
    // colours, colour spaces and the font stay shared with the original.
    obj.ctm = ctm.copy();
    return obj;
  }
}
