/*
 * Measures text and spreadsheet geometry for chart layout and resolves display colours from style
 * elements and number formats. Font sizes are floored at 0.1 points, and widths in points become
 * pixels through width / 72 * dpiScale, with dpiScale read once from DpiHolder when the class
 * loads. Row and column helpers sum inclusive ranges through the worksheet's height and width
 * getters. resolveCellStyle calls pickColorStyle, which calls styleForTag to turn a format
 * section's colour tag into a colour. resolveFontFallbacks rewrites each run's font in place when
 * the font manager reports that the run's text cannot be displayed.
 */
package app.chart;

import app.chart.StringUtil;
import app.layout.model.Vector2F;
import text.regex.match.CompiledPattern;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.DpiHolder;
import f.g.a.mc.draw.FontCache;
import f.g.a.mc.draw.FontCache2;
import f.g.a.mc.draw.CodePoint;
import f.g.a.mc.draw.CodePoints;
import f.g.a.mc.draw.FontInfo;
import f.g.a.mc.draw.FontManager;
import f.g.a.mc.draw.FontMeasure;
import java.util.ArrayList;
import java.util.Iterator;

public class TextMetrics {
   // Cached DPI scale from DpiHolder.
   public static float dpiScale = DpiHolder.getDpi();

   static {
      new CompiledPattern("[\\d,\\.]+", 32);
   }

   public TextMetrics() {
   }

   /**
    * Returns only the width, in pixels: a width of 72 points at a dpiScale of 96 gives 96.
    */
   public static float measureWidth(String text, Style font, double scaleFactor) throws Exception {
      // Minimum size avoids zero-height measurement.
      float scaledSize = Math.max(0.1F, Units.scale(font.getSize(), (float)scaleFactor));
      // Wide or condensed text is measured with a stretch factor.
      if (font.isWide() || font.isCondensed()) {
         // The stretch applies to the point size before the font is looked up, so every metric
         // below reflects it.
         scaledSize *= Units.stretchFactor;
      }

      int flags = font.getCharset();
      FontMeasure measure = FontMeasure.forFont(font.getFontName(), scaledSize, flags);
      Color2.black();
      font.isCondensed();
      font.isWide();
      FontInfo info = measure.metrics;
      float height = info.lineHeight(measure.size);
      float width = info.stringWidth(text, measure.size);
      Vector2F measured = new Vector2F(width, height);
      // Convert points to pixels using DPI scale.
      return measured.x / 72.0F * dpiScale;
   }

   /**
    * Returns the row height in points, unlike sumRowCounts, which works in pixels.
    */
   public static double rowHeight(WorksheetCells sheet, int rowIndex) {
      return sheet.getRowHeightPoint(rowIndex);
   }

   /**
    * Bounds are inclusive, so rows 3 to 5 add three heights, and start greater than end returns
    * 0.0.
    */
   public static double sumRowHeights(WorksheetCells sheet, int start, int end) {
      double sum = 0.0;
      for (int row = start; row <= end; row++) {
         sum += sheet.getRowHeightPoint(row);
      }
      return sum;
   }

   /**
    * Measures a single "|" at the font's unzoomed size and returns the height field of the result.
    */
   public static int measureLines(Style font) throws Exception {
      return FontInfo.measure(font.getFontName(), (float)font.getSize(), "|", font.getCharset()).height;
   }

   /**
    * Zoom scales the font size here and is multiplied in again in the pixel conversion below.
    */
   public static int measureTextHeight(String text, Style font, double zoom) throws Exception {
      float scaledSize = Math.max(0.1F, (float)((double)font.getSize() * zoom));
      int flags = font.getCharset();
      FontMeasure measure = FontMeasure.forFont(font.getFontName(), scaledSize, flags);
      Color2.black();
      Vector2F measured = FontMeasure.measure(text, measure);
      // Round to whole pixels and add one pixel of padding.
      int heightPx = (int)(measured.x / 72.0F * dpiScale * zoom + 0.5) + 1;
      return heightPx;
   }

   public static int measureRotatedLength(String text, Style font, double zoom, int rotationDegrees) throws Exception {
      float scaledSize = Math.max(0.1F, (float)((double)font.getSize() * zoom));
      // Each style bit is OR-ed into the flags: italic 1, bold 2, underline 4, strikeout 8. A bold
      // italic font gives 3.
      int flags = (font.isItalic() ? 1 : 0) | (font.isBold() ? 2 : 0) | (font.isStrikeout() ? 8 : 0) | (font.getUnderline() != 0 ? 4 : 0);
      FontMeasure measure = FontMeasure.forFont(font.getFontName(), scaledSize, flags);
      Color2.black();
      font.isCondensed();
      font.isWide();
      // Vertical text uses the measured height as its length.
      float width = (Math.abs(rotationDegrees) == 90 ? FontMeasure.measure(text, measure).y : FontMeasure.measure(text, measure).x) / 72.0F * dpiScale;
      // Adding 0.999 before truncating rounds up, except that fractions at or below 0.001 are
      // dropped: 10.2 becomes 11 and 10.0 stays 10.
      return (int)(width + 0.999F);
   }

   public static Color2 resolveStyle(TableStyleElement elem) {
      // The element's fill colour counts only when patternType is nonzero. Otherwise a new default
      // Color2 is returned.
      Color2 color = elem.patternType != 0 ? elem.getFillColor() : new Color2();
      return color;
   }

   public static Color2 resolveCellStyle(TableStyleElement styleElem, Style font, Cell7 cell) {
      // Only cells of type 4 get colours that depend on their value. Every other cell, and a null
      // cell, gets the font's default colour.
      if (cell != null && cell.getType() == 4) {
         int kind = styleElem.getFormatIndex();
         switch(kind) {
         case 0:
            // Format index 0 takes its colour from the format string's sections. A null or empty
            // string falls back to the default colour.
            if (styleElem.formatString != null && !"".equals(styleElem.formatString)) {
               return pickColorStyle(cell.getNumber(), styleElem.formatString, font.getDefaultColor());
            }

            return font.getDefaultColor();
         // Indices 6, 8, 38 and 40 turn red only for negative numbers.
         case 6:
         case 8:
         case 38:
         case 40:
            return cell.getNumber() < 0.0 ? Color2.red() : font.getDefaultColor();
         }
      }

      return font.getDefaultColor();
   }

   public static Vector2F measureLabel(int number, Style font) throws Exception {
      float sizePt = (float)font.getSize();
      int flags = font.getCharset();
      FontInfo info = ((FontManager)RenderContextHolder.defaultPainter()).getFontInfo(font.getFontName(), flags, false);
      // Numbers below 999 are measured as "999", so the label is never narrower than three digits:
      // 5 measures as "999" and 1234 as "1234".
      String text = number < 999 ? "999" : Integer.toString(number);
      // Adds the width of two digits and one more point as padding.
      float width = info.textWidth(text, sizePt) + TextMeasurer3.measureDigits(font.getFontName(), sizePt, flags) * 2 + 1.0F;
      // Scales the "|" height by 72 / dpiScale, the reverse of the points-to-pixels conversion
      // used elsewhere.
      float height = 72.0F * FontInfo.measure(font.getFontName(), sizePt, "|", flags).height / dpiScale;
      Vector2F measured = new Vector2F(width, height);
      return measured;
   }

   /**
    * Returns width and line height in font units at the zoomed size, with no DPI conversion,
    * unlike measureWidth.
    */
   public static Vector2F measureTextBox(String text, Style font, float zoom) throws Exception {
      float scaledSize = Math.max(0.1F, Units.scale(font.getSize(), zoom));
      int flags = (font.isItalic() ? 1 : 0) | (font.isBold() ? 2 : 0) | (font.isStrikeout() ? 8 : 0) | (font.getUnderline() != 0 ? 4 : 0);
      FontMeasure measure = FontMeasure.forFont(font.getFontName(), scaledSize, flags);
      Color2.black();
      font.isCondensed();
      font.isWide();
      FontInfo info = measure.metrics;
      float height = info.lineHeight(measure.size);
      float width = info.stringWidth(text, measure.size);
      Vector2F measured = new Vector2F(width, height);
      return measured;
   }

   // Replaces the font of runs whose text the font cannot display with a fallback font.
   public static void resolveFontFallbacks(ArrayList runs, Workbook wb, boolean strict, FontCache cache) throws Exception {
      // Runs are sorted by Units.sortRuns before the pass, and each run's font is replaced in
      // place.
      Units.sortRuns(runs);
      Iterator iter = runs.iterator();

      while(iter.hasNext()) {
         RichTextRun run = (RichTextRun)iter.next();
         FontManager fm = (FontManager)RenderContextHolder.defaultPainter();
         String fontName = run.font.getFontName();
         int flags = run.font.getCharset();
         String text = run.text;
         boolean bol = fm.canDisplay(fontName, flags, text, strict);
         if (!bol) {
            FontInfo fi = null;
            // The fallback is a copy of the run's style, so the original Style object is not
            // changed, only the run's reference to it.
            Style style = new Style(wb.sheets, null, false);
            style.copyFrom(run.font, null);
            style.setSize(run.font.getSize());
            // The cache is tried first. The font set is scanned only when the cache returns null.
            String fontName2 = cache.resolveFont(run.font.getFontName(), run.font.getCharset(), strict, run.text);
            if (fontName2 == null) {
               // Only the first code point decides the fallback. A run with no code points keeps
               // its font.
               CodePoint[] entries = CodePoints.splitter.split(run.text);
               if (entries.length <= 0) {
                  continue;
               }

               fm = (FontManager)RenderContextHolder.defaultPainter();
               flags = run.font.getCharset();
               int codepoint = entries[0].codePoint;
               FontCache2 fontSet = fm.getFontSet();
               // The first font in the set's key order that has the glyph wins. If none has it,
               // the run keeps its font.
               Iterator it = fontSet.entries.keySet().iterator();

               while(it.hasNext()) {
                  Object key = it.next();
                  FontInfo fi2 = fontSet.loadInfo(ByteUtil.asString(key), flags, false);
                  boolean coverageHas = fi2.hasGlyph(codepoint);
                  if (coverageHas) {
                     fi = fi2;
                     break;
                  }
               }

               if (fi == null) {
                  continue;
               }

               fontName2 = fi.name;
            }

            style.setName(fontName2);
            run.font = style;
         }
      }

   }

   /**
    * Only a's fill pattern and a's borders are checked. Fill colours are compared by ARGB value.
    */
   public static boolean isStyleDifferent(TableStyleElement a, TableStyleElement b) {
      // Colours differ when their ARGB values differ. Any nonzero pattern in a counts as a
      // difference. Borders are read only when a.textStyle is non-null, and then a nonzero level
      // on side 4, 8, 1 or 2 counts as a difference.
      return a.getFillColor().argb != b.getFillColor().argb || a.patternType != 0 || a.textStyle != null && (a.getBorders().getSide(4).level != 0 || a.getBorders().getSide(8).level != 0 || a.getBorders().getSide(1).level != 0 || a.getBorders().getSide(2).level != 0);
   }

   public static boolean overlapsRegion(ShapeAnchor shape, CellRange2 range, int sheetIndex) throws Exception {
      // A shape on another sheet, with inverted row or column bounds, a locked source or zero area
      // never overlaps.
      if (shape.source.container.sheet.index != sheetIndex) {
         return false;
      } else if (shape.firstRow <= shape.lastRow && shape.firstCol <= shape.lastCol) {
         if (shape.source.isLocked()) {
            return false;
         } else {
            // Sources that are not ShapeNode are sized by their bounds. ShapeNode sources are
            // sized by their sheet's chartHelper.
            if (!(shape.source instanceof ShapeNode) && shape.source.getBounds().width * shape.source.getBounds().height == 0.0F) {
               return false;
            } else {
               if (shape.source instanceof ShapeNode) {
                  ShapeNode dim = (ShapeNode)shape.source;
                  int height = dim.sheet.chartHelper.getHeight();
                  if (dim.sheet.chartHelper.getWidth() * height == 0) {
                     return false;
                  }
               }

               // top and right describe the column axis, and left and bottom the row axis, as a
               // start plus an extent.
               int top = shape.firstCol;
               int left = shape.firstRow;
               // Inclusive bounds become extents: firstCol 2 and lastCol 4 span 3 cells, 2 through 4.
               int right = shape.lastCol - top + 1;
               int bottom = shape.lastRow - left + 1;
               int x2 = range.firstColumn;
               int y2 = range.firstRow;
               int w2 = range.lastColumn - x2 + 1;
               int h2 = range.lastRow - y2 + 1;
               // Rectangle intersection test.
               return x2 < top + right && top < x2 + w2 && y2 < left + bottom && left < y2 + h2;
            }
         }
      } else {
         return false;
      }
   }

   public static int firstRowIndex(WorksheetCells sheet, int rowIndex) {
      return sheet.cellData.indexOfRow(rowIndex);
   }

   /** Total pixel height of rows start to end (0 when start is after end). */
   public static int sumRowCounts(WorksheetCells sheet, int start, int end) {
      int sum = 0;
      for (int row = start; row <= end; row++) {
         sum += sheet.getRowHeightPixel(row);
      }
      return sum;
   }

   public static Vector2F measureTextSize(String text, Style font, double zoomFactor) throws Exception {
      float sizePt = Math.max(0.1F, (float)((double)font.getSize() * zoomFactor));
      int flags = font.getCharset();
      FontMeasure measure = FontMeasure.forFont(font.getFontName(), sizePt, flags);
      Color2.black();
      font.isCondensed();
      font.isWide();
      return FontMeasure.measure(text, measure);
   }

   public static int[] getBounds(Worksheet sheet) {
      CellItem[] selectedCells2 = sheet.getTableStyle().getSelectedCells(true);
      // The array is laid out as first row, first column, last row, last column, and -1 marks a
      // value that was not found.
      int[] bounds = new int[]{-1, -1, -1, -1};
      if (selectedCells2 != null && selectedCells2.length != 0) {
         if (selectedCells2[0] != null) {
            bounds[0] = selectedCells2[0].range.firstRow;
            bounds[1] = selectedCells2[0].range.firstCol;
         }

         // The end comes from the second selected item, so with only one item the last two entries
         // stay -1.
         if (selectedCells2.length >= 2 && selectedCells2[1] != null) {
            bounds[2] = selectedCells2[1].range.lastRow;
            bounds[3] = selectedCells2[1].range.lastCol;
         }

         return bounds;
      } else {
         return bounds;
      }
   }

   public static double sumColumnWidths(WorksheetCells sheet, int start, int end) {
      // The pixel sum becomes points through / dpi * 72: 192 pixels at 96 dpi gives 144 points.
      return start > end ? 0.0 : (double)columnRange(sheet, start, end) / MathUtil.getDpi() * 72.0;
   }

   public static int columnIndex(WorksheetCells sheet, int col) {
      return sheet.columnStore.indexOf(col);
   }

   /** Total pixel width of columns start to end (0 when start is after end). */
   public static int columnRange(WorksheetCells sheet, int start, int end) {
      int sum = 0;
      for (int col = start; col <= end; col++) {
         sum += sheet.getColumnWidthPixel(col);
      }
      return sum;
   }

   public static float measureIndent(int indent, Style font, double zoom) throws Exception {
      // A zero indent returns early, without looking up any font.
      if (indent == 0) {
         return 0.0F;
      } else {
         FontManager fm = (FontManager)RenderContextHolder.defaultPainter();
         String fontName = font.getFontName();
         int flags = font.getCharset();
         FontInfo info = fm.getFontInfo(fontName, flags, false);
         float width = info.charWidth(32, (float)font.getSize());
         // Each indent level is three space widths at the unzoomed size, scaled by zoom at the
         // end: a space of 4, indent 2 and zoom 1.5 give 36.
         return 3.0F * width * indent * (float)zoom;
      }
   }

   /**
    * Maps codes through a fixed table. Any input not listed, including everything outside 2 to 18,
    * gives 0.
    */
   public static int toCodeIndex(int v) {
      switch (v) {
         case 2:
            return 12;
         case 3:
            return 14;
         case 4:
            return 9;
         case 5:
            return 29;
         case 6:
            return 28;
         case 7:
            return 20;
         case 8:
            return 21;
         case 9:
            return 49;
         case 10:
            return 46;
         case 11:
            return 25;
         case 12:
            return 24;
         case 13:
            return 18;
         case 14:
            return 19;
         case 15:
            return 48;
         case 16:
            return 10;
         case 17:
            return 8;
         case 18:
            return 7;
         default:
            return 0;
      }
   }

   // Picks the format section for a positive, negative or zero value and resolves its color tag.
   public static Color2 pickColorStyle(double value, String formatSpec, Color2 fallback) {
      // Sections are split on ';'. A positive value uses the first section, a negative value the
      // second and a zero the third.
      String[] parts = StringUtil.split(formatSpec, new char[]{';'});
      if (parts.length < 1) {
         return fallback;
      } else {
         String section;
         if (value > 0.0) {
            section = parts[0];
         } else if (value < 0.0 && parts.length >= 2) {
            section = parts[1];
         } else {
            // Zero means an absolute value below 1e-14, but any value above 0.0, however small,
            // has already taken the first section. For "[Green]0;[Red]-0", -3 gives red, and 0
            // gives the fallback because there is no third section.
            if (!(Math.abs(value) < 1.0E-14) || parts.length < 3) {
               return fallback;
            }

            section = parts[2];
         }

         return styleForTag(section, fallback);
      }
   }

   public static Color2 styleForTag(String tag, Color2 fallback) {
      if (tag != null && tag.length() != 0) {
         // Tags match case-insensitively, and red is checked first, so a section containing both
         // tags yields red.
         String section = tag.toLowerCase();
         return section.indexOf("[red]") >= 0 ? Color2.red() : (section.indexOf("[green]") >= 0 ? Color2.green() : fallback);
      } else {
         return fallback;
      }
   }

   public static boolean findContainingCell(int row, int col, ArrayList cells, CellRange2[] out) {
      // A placeholder range is stored before the search, so out[0] never keeps a value from an
      // earlier call when nothing matches.
      out[0] = new CellRange2(1, 1, 0, 0);
      Iterator it = cells.iterator();

      while(it.hasNext()) {
         CellRange2 cell = (CellRange2)it.next();
         // Stopping at the first range that starts below row assumes cells are sorted by first row
         // in ascending order. An unsorted list can miss a match. The first containing range wins.
         if (row < cell.firstRow) {
            break;
         }

         if (row >= cell.firstRow && row <= cell.lastRow && col >= cell.firstColumn && col <= cell.lastColumn) {
            out[0] = cell;
            return true;
         }
      }

      return false;
   }

   public static float measureOffset(int offset, Style font, double zoom) throws Exception {
      if (offset == 0) {
         return 0.0F;
      } else {
         FontManager fm = (FontManager)RenderContextHolder.defaultPainter();
         String fontName = font.getFontName();
         int flags = font.getCharset();
         FontInfo info = fm.getFontInfo(fontName, flags, false);
         // Unlike measureIndent, zoom enters through the font size, and each offset step is three
         // space widths at that size.
         float scaledSize = Units.scale(font.getSize(), (float)zoom);
         float width = info.charWidth(32, scaledSize);
         return 3.0F * width * (float)offset;
      }
   }

   public static int defaultIndex() {
      return 0;
   }

   public static int maxIndexFor(Workbook wb) {
      // Engine mode raises the limit from 255 to 16383.
      return wb.isEngineMode() ? 16383 : 255;
   }

   public static boolean isEdgeType(int edge) {
      return edge == 2 || edge == 3;
   }

   public static double getRowHeightPt(WorksheetCells sheet, int rowIndex) {
      return sheet.getRowHeightPoint(rowIndex);
   }
}
