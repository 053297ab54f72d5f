package app.chart2;

import app.drawing3.Font;
import app.drawing3.FontFamily;

public class TextMetrics {
 public Font layout;
 public FontFamily metrics;

 public TextMetrics(float size) {
  String fontName;
  layout = new Font(fontName = FormulaRenderer.createDefaultFont().name, size, 0,
   3, (byte) 1, Font.isVerticalFontName(fontName));
  metrics = layout.family;
 }

 /** Scales a number of ascent units by the font size. */
 public final float toPixels(int units) {
  return layout.getSize() * units / metrics.getCellAscent(layout.getStyle());
 }

 public final float getNarrowWidth() { return toPixels(85); }
 public final float getWideWidth() { return toPixels(133); }
 public final float getDigitWidth() { return toPixels(133); }
 public final float getSpaceWidth() { return toPixels(133); }

 // The fraction layout's gaps and rule thickness: the three unused 133-unit metrics above (all equal, so the
 // pairing does not change a result).
 public final float getTopGap() { return getWideWidth(); }
 public final float getBottomGap() { return getDigitWidth(); }
 public final float getLineThickness() { return getSpaceWidth(); }
}
