/*
 * Measures text widths in pixels and finds how many characters fit a width. It uses a given Style
 * or, without one, a default font built from the workbook's default style. fitChars estimates a
 * count from an average character width, then corrects it with overflowAt, which measures prefixes
 * through measureWidth. fitChars results are cached per style, text and width.
 */
package app.chart;

import f.g.a.mc.draw.FontManager;
import app.layout.model.Bitmap2;
import app.layout.model.Font;
import app.layout.model.RasterCanvas;
import java.util.HashMap;

public class TextMeasurer2 {
  public TextMeasurer2(Workbook resourceStore) {
    // Readies text measuring on RasterCanvas, which affects every user of it, not just this instance.
    RasterCanvas.initialize();

    var baseStyle = resourceStore.sheets.getDefaultStyle();

    String fontName = "Arial";
    float fontSize = 10;
    int fontFlags = 0;

    // Without a default style the font stays Arial 10 with no flags. Otherwise the flags collect
    // bold 1, italic 2, strikeout 4 and underline 8, so bold italic gives 3.
    if (baseStyle != null) {
      fontName = baseStyle.getFont().getFontName();
      fontSize = (float) baseStyle.getFont().getFontSize();

      if (baseStyle.getFont().isBold())
        fontFlags |= 0x01;
      if (baseStyle.getFont().isItalic())
        fontFlags |= 0x02;
      if (baseStyle.getFont().isStrikeout())
        fontFlags |= 0x04;
      if (baseStyle.getFont().isUnderline())
        fontFlags |= 0x08;
    }

    this.defaultFont = new Font(fontName, fontSize, fontFlags, 0x03, (byte) 0);

    this.dpi = MathUtil.getDefaultDpi();
  }

  public int fitChars(Style style, String str, int maxWidth) throws Exception {
    Integer cachedCount;
    var cacheKey = new ScopedName(style, str, maxWidth);
    if ((cachedCount = (Integer)this.fitCache.get(cacheKey)) != null)
      return cachedCount;

    int totalWidth = measureWidth(style, str);
    int count;

    // Returns -1 when the whole text is narrower than maxWidth, 0 when it is exactly as wide, and
    // otherwise an estimated character count.
    if (totalWidth < maxWidth) {
      count = -1;
    }
    else if (totalWidth == maxWidth) {
      count = 0;
    } else {
      var charCount = str.length();
      var avgCharWidth = (float)totalWidth / charCount;
      // Beyond 1600 pixels, the width of "A" replaces the average.
      if (totalWidth > 1600)
        avgCharWidth = measureWidth(style, "A");

      // Example: 10 characters 200 pixels wide with maxWidth 100 give an average of 20 and a first
      // guess of 5.
      count = (int)(maxWidth / avgCharWidth);
      if (count > charCount) 
        count = charCount;
      var widthDiff = overflowAt(style, str, maxWidth, count);
      // Corrects only when the leftover room is off by more than one average character. With room
      // left, the count steps up until none remains and then back by one; on overshoot, it steps
      // down until the room is no longer negative.
      if (Math.abs(widthDiff) > avgCharWidth) {
        if (widthDiff > 0) {
          while (widthDiff > 0) {
            ++count;
            widthDiff = overflowAt(style, str, maxWidth, count);
          } 
          if (widthDiff <= 0)
            --count; 
        } else {
          while (widthDiff < 0) {
            --count;
            widthDiff = overflowAt(style, str, maxWidth, count);
          } 
        } 
      }
    } 
    this.fitCache.put(cacheKey, count);
    return count;
  }

  public int measureWidth(Style style, String content) throws Exception {
    if (content == null || content.length() == 0)
      return 0;

    Object cachedWidth;

    var cacheKey = new ScopedName(style, content);
    if ((cachedWidth = this.widthCache.get(cacheKey)) != null)
      return (int)cachedWidth;

    // A style is measured by TextMetrics. Without one, the default font is measured through the
    // FontManager of the default painter and converted with toPixels.
    if (style != null) {
      return TextMetrics.measureRotatedLength(content, style, 1.0d, 0);
    }
    else {
      var fontData = this.defaultFont;
      var metricsResult = ((FontManager)RenderContextHolder.defaultPainter())
              .getFontInfo(fontData.getName(), fontData.getStyle(), false)
              .measure(content, fontData.getSize());

      return toPixels(metricsResult);
    }
  }

  public int measureNodeWidth(TableStyleElement node, String str) throws Exception {
    Style style = null;

    // A style with no property set (mask 0) counts as no style, so the default font is used.
    if (node != null) {
      style = node.style;
      if (style != null && style.mask == 0)
        style = null;
    }

    return measureWidth(style, str);
  }

  public int fitCharsInNode(TableStyleElement node, String str, int maxWidth) throws Exception {
    Style style = null;

    if (node != null) {
      style = node.style;
      if (style != null && style.mask == 0)
        style = null; 
    } 
    return fitChars(style, str, maxWidth);
  }

  /**
   * Converts pixels to points at the current dpi: 96 pixels at 96 dpi are 72 points.
   */
  public double toPoints(int pixelValue) {
    return pixelValue * 72.0d / this.dpi;
  }

  /**
   * Truncates: 10 points at 96 dpi give 13.33, returned as 13.
   */
  public int toPixels(double pointValue) {
    return (int)(pointValue * this.dpi / 72.0d);
  }

  /**
   * A positive result means room is left after the first maxChars characters, less a fixed 4-pixel
   * margin. A maxChars beyond the text length makes substring throw.
   */
  public int overflowAt(Style style, String str, int maxWidth, int maxChars) throws Exception {
    int width = measureWidth(style, str.substring(0, 0 + maxChars));
    return maxWidth - width - 4;
  }


  public Font defaultFont = null;
  public HashMap widthCache;
  public HashMap fitCache;
  public int dpi = 96;

  {
    this.widthCache = new HashMap();
    this.fitCache = new HashMap();
  }
}
