/*
 * Sizes, places and draws a box of chart entries, each a small swatch or marker followed by its
 * title text. The sizing methods measure every title with measureTexts (widest one) or
 * measureItems (sum of widths), choose either a vertical stack or a row/grid arrangement from the
 * session's position code, and write the result into the engine's boundsTarget. They also shrink
 * the caller's sub-area and the plot area so the box does not overlap the plot. The drawing
 * methods first call the engine's layout() and then read boundsCurrent, so they depend on the
 * layout step having run. LayoutSession fields visible and enabled are shared state:
 * measureContent sets them and later sizing and drawing read them.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntPoint;
import app.layout.model.IntRectangle;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;

import java.util.ArrayList;
import java.util.Iterator;

public final class LayoutEngine {

  /**
   * Maps a slot index to a code from 1 to 10, the same range of codes that drawMarker switches on.
   * Slot -1 always gives 3, and series type 12 always gives 7 whatever the slot. Any other slot
   * cycles through 2..10 every nine slots.
   */
  public static int resolveSpan(Series series, int slotIndex) {
    if (slotIndex == -1) return 3;
    if (series.type == 12) return 7;
    // Java's % keeps the sign, so a negative slot other than -1 falls to the default. For example,
    // -5 % 9 + 2 = -3 gives 1, while slot 0 gives 2, slot 8 gives 10 and slot 9 gives 2 again.
    switch ((slotIndex % 9) + 2) {
      case 2: return 2;
      case 3: return 3;
      case 4: return 4;
      case 5: return 5;
      case 6: return 6;
      case 7: return 7;
      case 8: return 8;
      case 9: return 9;
      case 10: return 10;
      default: return 1;
    }
  }

  /**
   * Computes the box size and top-left corner from the session's PlotContext, stores both in
   * engine.boundsTarget and returns that corner. For docked positions it also shrinks subArea[0]
   * and the context's plot area. Only element 0 of subArea is read or changed, and callers see the
   * change through the shared rectangle.
   */
  public static IntPoint layoutLabel(AbstractGraphicsContext b, LayoutSession p, Series s, IntRectangle[] subArea) throws Exception {
    IntDimension size;
    // When auto-size is off, the engine's own size is used unchanged and only the placement below
    // runs.
    if (!p.engine.autoSize) {
      size = p.engine.computeSize();
    } else {
      int num = p.handlerList.getCount();
      int ph = (int) p.getPadding();
      int pos = p.level;
      int W;
      int H;
      // Levels 0 and 5 lay entries out in rows. Level 3 does the same unless p.enabled was set,
      // and every other level stacks the entries vertically.
      if (pos != 5 && pos != 0 && (pos != 3 || p.enabled)) {
        H = p.context.primaryGeometry.height() - 20;
        W = p.context.getWidth() / 3;
        Vector2F tmp = new Vector2F(W, H);
        Vector2F vs = computeBaseSize(p);
        Vector2F textSize = measureTexts(b, p, tmp);
        // Cell width is padding plus swatch plus widest title, plus one pixel to absorb the float
        // truncation. Total height works out to num * lineH + 2 * ph; for example, 4 entries of 15
        // px with padding 5 give 70.
        int cellW = (int) (ph + vs.x + textSize.x) + 1;
        float lineH = textSize.y;
        int totalH = (int) ((num - 1) * lineH + (ph * 2 + lineH));
        // Width is capped at a third of the context width and height at the primary height minus
        // 20. The measured size is used only when it fits.
        if (cellW <= W) W = cellW;
        if (totalH <= H) H = totalH;
      } else {
        // Row layouts may use the full width less 20 and at most half the primary height less 10.
        Vector2F tmp = new Vector2F(p.context.getWidth() - 20, p.context.primaryGeometry.height() / 2 - 10);
        Vector2F vs = computeBaseSize(p);
        Vector2F textSize = measureTexts(b, p, tmp);
        int cellW = (int) (vs.x + textSize.x) + 1;
        int maxCol = p.context.primaryGeometry.width() - 20 - ph;
        // Columns are how many widest cells fit in the usable width. The count is forced to at
        // least 1 so a title wider than the box still gets a column and the later divisions by col
        // are safe.
        int col = maxCol / cellW;
        if (col == 0) col = 1;
        Vector2F vt = measureItems(b, p, tmp);
        float count = num;
        // One-row width is one swatch per entry plus the summed title widths from measureItems.
        int totalW = (int) (vs.x * count + vt.x) + 1;
        if (totalW <= maxCol) {
          H = ph * 2 + (int) vt.y;
          W = totalW + ph;
        } else {
          W = cellW * col + ph;
          float cols = col;
          // Grid height uses the tallest item (vt.y) as the row height, times the number of rows
          // needed for count entries, plus top and bottom padding.
          int fullH = MathUtil.ceilInt(count / cols) * (int) vt.y + ph * 2;
          int maxH = p.context.primaryGeometry.height() / 2 - 10;
          if (fullH > maxH) {
            H = 0;
            int k = 0;
            // grow row by row until the half-height limit is passed
            while (H <= maxH && k <= num) {
              H = MathUtil.ceilInt(k / cols) * (int) vt.y + ph * 2;
              k += col;
            }
            // Trace with a row height of 20, ph 5, col 3, num 20 and maxH 100. The loop yields H =
            // 10, 30, 50, 70, 90, 110 and stops at k = 18. Since 18 < 20 and H > maxH, one row is
            // removed, giving H = 90 (four rows), and the rest is clipped when drawn.
            if (k < num && H != maxH) {
              if (H <= maxH) {
                H = fullH;
              } else {
                H -= (int) vt.y;
              }
            }
          } else {
            H = fullH;
          }
        }
        // Whatever the branch, the height never exceeds the primary height minus 20.
        if (H > p.context.primaryGeometry.height() - 20) {
          H = p.context.primaryGeometry.height() - 20;
        }
      }
      size = new IntDimension(W, H);
    }

    int height = p.context.getHeight();
    int width = p.context.getWidth();
    int margin = 10;
    PlotContext iRect = p.context;

    // Size is stored before the switch so that the free-position case, which returns early, also
    // has it.
    p.engine.boundsTarget.setSize(size);
    float Hleft = 0.0F;
    float Wtop;
    // Hleft holds the x coordinate and Wtop the y coordinate. Each docked case keeps a 10 px
    // margin from the edge and takes size plus an 8 px gap away from subArea[0].
    switch (p.level) {
      case 0: // bottom center
        Hleft = (width - size.width) / 2.0F;
        Wtop = height - 10 - size.height;
        subArea[0].height -= (size.height + 8);
        // The plot area's bottom is moved to match the shortened sub-area, so the plot ends just
        // above the box.
        iRect.getPlotArea().height = subArea[0].getBottom() - iRect.getPlotArea().y;
        break;
      case 1: // right top
        Hleft = width - 10 - size.width;
        // At the top right, the box sits below the text box (its height plus the 10 margin and 8
        // gap) when that is shown, otherwise 10 px from the top.
        Wtop = p.context.textBox.isShown() ? p.context.textBox.model.boundsTarget.height + 10 + 8 : margin;
        subArea[0].width -= (size.width + 8);
        // Height is also given up only when the box takes less than half the sub-area height. A
        // tall box therefore keeps the full sub-area height.
        if (size.height * 2 < subArea[0].height) {
          subArea[0].height -= (size.height + 8);
        }
        break;
      case 2: // left center
        Hleft = 10;
        Wtop = (height - size.height) / 2.0F;
        subArea[0].x += (size.width + 8);
        subArea[0].width -= (size.width + 8);
        // The plot area's left edge moves right only when the new sub-area edge, less the gap,
        // lies to its right, and its width shrinks by the same amount.
        if (subArea[0].x - 8 - iRect.getPlotArea().x > 0) {
          iRect.getPlotArea().width -= (subArea[0].x - 8 - iRect.getPlotArea().x);
          iRect.getPlotArea().x = (subArea[0].x - 8);
        }
        break;
      case 3: {
        // free position: offsets are kept in units of 1/4000 of the plot size
        float offsetX = (float) p.engine.getOffsetX() * p.context.getWidth() / 4000.0F;
        float offsetY = (float) p.engine.getOffsetY() * p.context.getHeight() / 4000.0F;
        IntRectangle target = p.engine.boundsTarget;
        // Example: an offset of 1000 on an 800 px wide context gives x = 1000 * 800 / 4000 = 200.
        // In this position subArea and the plot area are left untouched.
        target.x = (int) offsetX;
        target.y = (int) offsetY;
        target.setSize(size);
        return new IntPoint(p.engine.boundsTarget.x, p.engine.boundsTarget.y);
      }
      case 4: // right center
        Hleft = width - 10 - size.width;
        Wtop = (height - size.height) / 2.0F;
        subArea[0].width -= (size.width + 8);
        iRect.getPlotArea().width = subArea[0].getRight() - iRect.getPlotArea().x;
        break;
      case 5: // top center
        Hleft = (width - size.width) / 2.0F;
        Wtop = p.context.textBox.model.boundsTarget.height + 10 + 8;
        subArea[0].y += (size.height + 8);
        subArea[0].height -= (size.height + 8);
        if ((subArea[0].y - 8) - iRect.getPlotArea().y > 0) {
          iRect.getPlotArea().height -= (subArea[0].y - 8 - iRect.getPlotArea().y);
          iRect.getPlotArea().y = (subArea[0].y - 8);
        }
        break;
      // Unknown level codes put the box at (0, 0) without changing any area.
      default:
        Wtop = 0.0F;
        break;
    }

    IntRectangle target = p.engine.boundsTarget;
    target.x = (int) Hleft;
    target.y = (int) Wtop;
    target.setSize(size);
    return new IntPoint(p.engine.boundsTarget.x, p.engine.boundsTarget.y);
  }

  /**
   * Same placement rules as layoutLabel, but the size comes from measureContent and the dimensions
   * from the engine's host context. In the free position the stored offsets may be corrected so
   * the box stays inside the plot.
   */
  public static IntPoint layoutAnchored(AbstractGraphicsContext b, LayoutSession p, IntRectangle[] subArea) throws Exception {
    IntDimension size = measureContent(b, p, false);

    int H = p.engine.host.getHeight();
    int W = p.engine.host.getWidth();
    PlotContext iRect = p.context;
    int margin = 10;

    float Hleft = 0.0F;
    float Wtop;
    switch (p.level) {
      case 0: // bottom center
        Hleft = (W - size.width) / 2.0F;
        subArea[0].height -= (size.height + 8);
        iRect.getPlotArea().height = subArea[0].getBottom() - iRect.getPlotArea().y;
        Wtop = H - 10 - size.height;
        break;
      case 1: // right top
        Hleft = W - 10 - size.width;
        Wtop = p.engine.host.textBox.isShown() ? p.engine.host.textBox.model.boundsTarget.height + 10 + 8 : margin;
        subArea[0].width -= (size.width + 8);
        // Unlike layoutLabel, the right-top case also moves the sub-area's top down by the box
        // height plus the gap.
        if (subArea[0].height > size.height * 2) {
          subArea[0].y += (size.height + 8);
          subArea[0].height -= (size.height + 8);
        }
        break;
      case 2: // left center
        Hleft = 10;
        Wtop = (H - size.height) / 2.0F;
        subArea[0].x += (size.width + 8);
        subArea[0].width -= (size.width + 8);
        if (subArea[0].x - 8 - iRect.getPlotArea().x > 0) {
          iRect.getPlotArea().width -= (subArea[0].x - 8 - iRect.getPlotArea().x);
          iRect.getPlotArea().x = (subArea[0].x - 8);
        }
        break;
      case 3: { // free
        // The box size is converted to 1/4000 units of the context size less 10. For example,
        // width 200 in a context 810 wide gives 200 * 4000 / 800 = 1000.
        int currWidth = size.width * 4000 / (iRect.getWidth() - 10);
        int currHeight = size.height * 4000 / (p.context.getHeight() - 10);
        if ((p.engine.getOffsetX() + currWidth) > 4000) {
          // When the box would pass the right edge, it is measured again with leftEdge set, which
          // may switch measureContent to a vertical stack. The offsets are then clamped to 0..4000
          // minus the box size. With currWidth 1000 and offsetX 3500, offsetX becomes 3000. Y is
          // clamped only inside this branch.
          size = measureContent(b, p, true);
          currWidth = size.width * 4000 / (p.context.getWidth() - 10);
          currHeight = size.height * 4000 / (p.context.getHeight() - 10);
          if ((p.engine.getOffsetX() + currWidth) > 4000) {
            p.engine.setOffsetX(4000 - currWidth);
          }
          if (p.engine.getOffsetX() < 0) {
            p.engine.setOffsetX(0);
          }
          if ((p.engine.getOffsetY() + currHeight) > 4000) {
            p.engine.setOffsetY(4000 - currHeight);
          }
          if (p.engine.getOffsetY() < 0) {
            p.engine.setOffsetY(0);
          }
        }

        float left = p.engine.scaledOffsetX();
        float top = p.engine.scaledOffsetY();
        int scaledWidth = p.engine.scaledWidth();
        // When the engine's scaled width exceeds the measured width, the box is centred
        // horizontally inside it.
        if (scaledWidth > size.width) {
          left = left + (scaledWidth - size.width) / 2.0F;
        }

        IntRectangle target = p.engine.boundsTarget;
        target.x = (int) left;
        target.y = (int) top;
        target.setSize(size);
        return new IntPoint(p.engine.boundsTarget.x, p.engine.boundsTarget.y);
      }
      case 4: // right center
        Wtop = (H - size.height) / 2.0F;
        subArea[0].width -= (size.width + 8);
        iRect.getPlotArea().width = subArea[0].getRight() - iRect.getPlotArea().x;
        Hleft = W - 10 - size.width;
        break;
      case 5: // top center
        Hleft = (W - size.width) / 2.0F;
        Wtop = p.engine.host.textBox.model.boundsTarget.height + 10 + 8;
        subArea[0].y += (size.height + 8);
        subArea[0].height -= (size.height + 8);
        if ((subArea[0].y - 8) - iRect.getPlotArea().y > 0) {
          iRect.getPlotArea().height -= (subArea[0].y - 8 - iRect.getPlotArea().y);
          iRect.getPlotArea().y = (subArea[0].y - 8);
        }
        break;
      default:
        Wtop = 0.0F;
        break;
    }

    IntRectangle target = p.engine.boundsTarget;
    target.x = (int) Hleft;
    target.y = (int) Wtop;
    target.setSize(size);
    return new IntPoint(p.engine.boundsTarget.x, p.engine.boundsTarget.y);
  }

  /**
   * Returns the box size for the host context and records in p.visible whether entries are
   * arranged across (false) or stacked (true). When leftEdge is set, it may also set p.enabled,
   * which forces a vertical stack for level 3. In this file p.enabled is only ever set to true.
   */
  public static IntDimension measureContent(AbstractGraphicsContext b, LayoutSession p, boolean leftEdge) throws Exception {
    Vector2F vs = computeBaseSize(p);
    int total = 0;
    if (!p.engine.autoSize) {
      IntDimension size = p.engine.computeSize();
      Vector2F vt = measureTexts(b, p, new Vector2F(p.engine.host.getWidth(), p.engine.host.getHeight()));
      int cellWidth = MathUtil.ceilInt(vs.x + vt.x);
      // For a fixed size, visible is false when two or more cells (swatch plus widest title) fit
      // across the fixed width, and true otherwise.
      if (MathUtil.floorInt((float) size.width / cellWidth) >= 2) {
        p.visible = false;
      } else {
        p.visible = true;
      }
      return size;
    }

    if (p.level == 3) {
      int maxH = p.engine.host.primaryGeometry.height() - 20;
      int maxW = MathUtil.floorInt(p.engine.host.getWidth() / 3 - p.getPadding() - vs.x);
      Vector2F tmp = new Vector2F(maxW, maxH);
      Vector2F textSize = measureTexts(b, p, tmp);
      int cellW = MathUtil.ceilInt(p.getPadding() + vs.x + textSize.x);
      int hpos = p.engine.scaledWidth();
      Vector2F vt = measureItems(b, p, tmp);
      int totalW = MathUtil.ceilInt(vs.x * p.handlerList.getCount() + vt.x);
      // Level 3 switches to stacking only when it is asked from the right-edge retry, a single row
      // is wider than the scaled width, and that width is under one and a half cells.
      if (leftEdge && totalW > hpos && hpos < cellW * 3 / 2) {
        p.enabled = true;
      }
    }

    int ph = (int) p.getPadding();
    int pv = p.getSpan();
    AxisData rulers = p.engine.host.childList;
    int num = p.handlerList.getCount();

    int W;
    int H;
    int pos = p.level;
    if (pos != 5 && pos != 0 && (pos != 3 || p.enabled)) {
      p.visible = true;
      H = p.engine.host.primaryGeometry.height() - 20;
      W = p.engine.host.getWidth() / 3;
      int maxW = MathUtil.floorInt(W - ph - vs.x);
      Vector2F te = measureTexts(b, p, new Vector2F(maxW, H));
      float pad = ph;
      int cellW = MathUtil.ceilInt(vs.x + pad + te.x);
      // Stack height is one line plus the span per entry, plus padding once. For example, text 14,
      // span 2, five entries and padding 4 give (14 + 2) * 5 + 4 = 84.
      total = MathUtil.ceilInt((te.y + pv) * num + pad);
      if (cellW <= W) W = cellW;
      if (total <= H) H = total;
    } else {
      Vector2F te = new Vector2F(p.engine.host.getWidth() - 20, p.engine.host.primaryGeometry.height() / 2 - 10);
      Vector2F textSize = measureTexts(b, p, te);
      int cellW = MathUtil.ceilInt(vs.x + textSize.x);
      int maxCol = MathUtil.roundInt(te.x) - ph;
      int col = maxCol / cellW;
      if (col == 0) col = 1;
      Vector2F vt = measureItems(b, p, te);
      float count = num;
      int totalW = MathUtil.ceilInt(vs.x * count + vt.x);
      if (totalW <= maxCol) {
        // A single row leaves p.visible false. Its height is the tallest item plus padding on both
        // sides, and its width adds the padding and one span to the summed widths.
        p.visible = false;
        total = MathUtil.ceilInt(vt.y + ph * 2);
        W = totalW + ph + pv;
      } else {
        // A grid of one column leaves p.visible as it was before this call.
        if (col > 1) {
          p.visible = false;
        }
        W = Calculations.productPlusSum(cellW, col, ph, pv);
        float cols = col;
        int rows = MathUtil.ceilInt(count / cols);
        // Row height here is the rounded-up text height plus the span. The row-by-row loop below
        // starts from total = 0 because nothing in this branch has assigned it yet.
        int fullH = (MathUtil.ceilInt(textSize.y) + pv) * rows + ph * 2;
        int maxH = p.engine.host.primaryGeometry.height() / 2 - 10;
        if (fullH > maxH) {
          int k = 0;
          // grow row by row until the half-height limit is passed
          while (total <= maxH && k <= num) {
            int r = MathUtil.ceilInt(k / cols);
            total = (MathUtil.ceilInt(textSize.y) + pv) * r + ph * 2;
            k += col;
          }
          // If rows were still left and the loop overshot maxH, the last row is dropped. Otherwise
          // the full grid height is used.
          if (k < num && total != maxH) {
            if (total > maxH) {
              total -= MathUtil.ceilInt(textSize.y) + pv;
            } else {
              total = fullH;
            }
          }
        } else {
          total = fullH;
        }
      }
      if (total > p.engine.host.primaryGeometry.height() - 20) {
        total = p.engine.host.primaryGeometry.height() - 20;
      }
      H = total;
    }
    return new IntDimension(W, H);
  }

  /**
   * Returns the summed width and the largest height of all unflagged titles, each wrapped to max
   * and widened by two spans. The sum is the width of laying every entry in one row. measureTexts
   * is the same measurement but keeps the widest title instead.
   */
  public static Vector2F measureItems(AbstractGraphicsContext b, LayoutSession p, Vector2F max) {
    PlotContext a = p.engine.host;
    PlotEntryList d = p.handlerList;

    Vector2F v = new Vector2F(0, 0);
    int ph = p.getSpan();
    for (int j = 0; j < d.getCount(); j++) {
      String content = d.getItem(j).title;
      // Flagged entries take no space in the row.
      if (d.getItem(j).flagged) continue;
      Vector2F ep = TextMeasurer.measureWrappedTextLayout(b, content, d.getItem(j).getFont(), max);
      ep.x += ph * 2;

      // In wide-text mode, small fonts get extra width in proportion to title length. At size 6 or
      // less it is length/5 spans, up to 8 it is length/10, and up to 10 it is length/25. A
      // 20-character title at size 8 with span 3 gains 20/10 * 3 = 6.
      if (a.theme.getMode() == ChartOptions.WIDE_TEXT) {
        if (d.getItem(j).getFont().getSize() <= 10) {
          if (d.getItem(j).getFont().getSize() <= 6) {
            ep.x += (content.length() / ((float) 5.0)) * ph;
          } else if (d.getItem(j).getFont().getSize() <= 8) {
            ep.x += (content.length() / ((float) 10.0)) * ph;
          } else if (d.getItem(j).getFont().getSize() <= 10) {
            ep.x += (content.length() / ((float) 25.0)) * ph;
          }
        }
      }

      v.x += ep.x;
      if (v.y < ep.y) v.y = ep.y;
    }
    return v;
  }

  /**
   * Re-centres an already placed box inside clipBox along the axis it was docked on. For levels 0
   * and 5, x is recomputed from the clip box's x and width when the clip is wider than the box.
   * For levels 2 and 4, y is recomputed the same way from the clip height. Other levels are left
   * unchanged.
   */
  public static void clampToBounds(LayoutSession p, IntRectangle clipBox) {
    IntDimension size = p.engine.boundsTarget.getSize();
    int renderH = clipBox.height;
    int renderW = clipBox.width;
    switch (p.level) {
      case 0:
      case 5:
        if (renderW > size.width) {
          p.engine.boundsTarget.x = Calculations.centerIn(renderW, size.width, 2, clipBox.x);
        }
        break;
      case 2:
      case 4:
        if (renderH > size.height) {
          p.engine.boundsTarget.y = Calculations.centerIn(renderH, size.height, 2, clipBox.y);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Draws one marker centred on (x, y), with radius used as the overall extent. The outline pen is
   * released in a finally block. Any throwable is rethrown unchecked through sneakyThrow, so
   * callers need not declare checked exceptions.
   */
  public static void drawMarker(AbstractGraphicsContext b, float x, float y, Anchor shapeStyle, float radius, boolean stroke) {
    try {
      // Kind 1 draws nothing, and it returns before any brush or pen is created.
      if (shapeStyle.kind() == 1) return;
      SolidBrush pbrush = new SolidBrush(shapeStyle.border.getPrimary());
      PageStyle ppen = new PageStyle(shapeStyle.lineStyle.getCurrentData(), 1.0F);
      try {
        // The line colour fills bar kinds 9 and 10, the border's primary colour fills every other
        // shape, and the 1 px pen strokes the outlines.
        SolidBrush pft = new SolidBrush(shapeStyle.lineStyle.getCurrentData());
        switch (shapeStyle.kind()) {
          case 2: { // diamond
            FloatPoint[] sPT = new FloatPoint[4];
            MathUtil2.fillPoints(sPT);
            // The diamond's four points lie half of (radius - 1) from the centre. A radius of 9
            // puts them 4 px left, above, right and below.
            float half = (radius - 1.0F) / 2.0F;
            sPT[0].x = x - half;
            sPT[0].y = y;

            sPT[1].x = x;
            sPT[1].y = y - half;

            sPT[2].x = x + half;
            sPT[2].y = y;

            sPT[3].x = x;
            sPT[3].y = y + half;

            b.drawPolyline(pbrush, sPT);
            b.strokePolyline(ppen, sPT);
            break;
          }
          case 3: { // square
            // Square, cross and plus kinds use a side of radius - 2, so a marker of radius 10
            // fills an 8 px square around the centre.
            float cSize = radius - 2.0F;
            float half = cSize / 2.0F;
            float dx = x - half;
            float dy = y - half;
            b.fillRectangleBrush(pbrush, dx, dy, cSize, cSize);
            b.fillRectWithMask(ppen, dx, dy, cSize, cSize);
            break;
          }
          case 4: { // triangle
            FloatPoint[] sPT = new FloatPoint[3];
            MathUtil2.fillPoints(sPT);
            float half = (radius - 1.0F) / 2.0F;
            sPT[0].x = x - half;
            float bottom = sPT[0].y = y + half;

            sPT[1].x = x;
            sPT[1].y = y - half;

            sPT[2].x = half + x;
            sPT[2].y = bottom;

            b.drawPolyline(pbrush, sPT);
            b.strokePolyline(ppen, sPT);
            break;
          }
          case 5: { // square with a cross
            // This kind alone uses the full radius for its square and insets the diagonal cross by
            // 2 px on each side.
            float half = radius / 2.0F;
            float dx = x - half;
            float dy = y - half;
            b.fillRectangleBrush(pbrush, dx, dy, radius, radius);
            float left = dx + 2.0F;
            float top = dy + 2.0F;
            float right = dx + radius - 2.0F;
            float bottom = dy + radius - 2.0F;
            b.strokeLine(ppen, left, top, right, bottom);
            b.strokeLine(ppen, left, bottom, right, top);
            break;
          }
          case 6: { // square with a cross and a vertical line
            float cSize = radius - 2.0F;
            float half = cSize / 2.0F;
            float dx = x - half;
            float dy = y - half;
            b.fillRectangleBrush(pbrush, dx, dy, cSize, cSize);
            float right = dx + cSize;
            float bottom = cSize + dy;
            b.strokeLine(ppen, dx, dy, right, bottom);
            b.strokeLine(ppen, dx, bottom, right, dy);
            float mid = dx + half;
            b.strokeLine(ppen, mid, dy, mid, bottom);
            break;
          }
          case 7: { // circle
            // Stroked circles larger than 4 lose 2 px of diameter and all others lose 1. Radius 4
            // gives a 3 px circle, and radius 8 with stroke gives 6 px.
            float cSize = stroke && !(radius <= 4.0F) ? radius - 2.0F : radius - 1.0F;
            float half = cSize / 2.0F;
            float dx = x - half;
            float dy = y - half;
            b.fillEllipseWithBrush(pbrush, dx, dy, cSize, cSize);
            b.fillEllipseWithMask(ppen, dx, dy, cSize, cSize);
            break;
          }
          case 8: { // square with a plus
            float cSize = radius - 2.0F;
            float half = cSize / 2.0F;
            float dx = x - half;
            float dy = y - half;
            b.fillRectangleBrush(pbrush, dx, dy, cSize, cSize);
            float midY = dy + half;
            b.strokeLine(ppen, dx, midY, dx + cSize, midY);
            float midX = dx + half;
            b.strokeLine(ppen, midX, dy, midX, dy + cSize);
            break;
          }
          case 9: { // bar to the right of the center
            // The bar is ceil(radius)/2 + 1 wide, truncated. Its height is radius/5 rounded down
            // to an even number, at least 2. Radius 10 gives 6 by 2, radius 25 gives 13 by 4, and
            // the bar starts at x.
            float minHSize = (int) (Math.ceil(radius) / 2.0 + 1.0);
            float vsize = (int) (radius / 5.0F) / 2 * 2;
            if (vsize < 2.0F) vsize = 2.0F;
            b.fillRectangleBrush(pft, x, y - vsize / 2.0F, minHSize, vsize);
            break;
          }
          case 10: { // centered bar
            // The centred bar is twice as wide and is centred on x as well as y. Radius 10 gives a
            // 12 by 2 bar.
            float minHSize = (int) (Math.ceil(radius) / 2.0 + 1.0) * 2.0F;
            float vsize = (int) (radius / 5.0F) / 2 * 2;
            if (vsize < 2.0F) vsize = 2.0F;
            b.fillRectangleBrush(pft, x - minHSize / 2.0F, y - vsize / 2.0F, minHSize, vsize);
            break;
          }
          default:
            break;
        }
      } finally {
        ppen.dispose();
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns. It is written as a throw so the compiler sees this branch end.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Draws the swatch for point pos of series into dst. The swatch is a circle for pair types, a
   * square for plain codes, and otherwise an optional horizontal line with a centred marker for
   * special codes. The first two cases return early, so they never get the line or marker.
   */
  public static void drawNode(AbstractGraphicsContext b, Bounds dst, Series series, int pos) throws Exception {
    int type = series.type;
    // The series' palette colour at its plot order (the palette the pie plot reads for the same
    // flag); the value itself is not used here.
    series.document.getStyle(series.visibleFlag).getColor(series.priority);
    DataPoint2 item = series.links.getItemAt(pos);
    // A missing point at pos falls back to the series' own linkAgent, so item is used below
    // without null checks.
    if (item == null) {
      item = series.linkAgent;
    }

    // Pair types draw a circle of line height at the left of dst, centered vertically, and then
    // return.
    if (series.isPairType()) {
      // The circle is as high as one legend line (the swatch height computeBaseSize gives).
      float radius = series.document.connectors.engine.getLineHeight();
      float rx = dst.x;
      float ry = dst.y;
      // The circle's left edge is the cell's left edge, and its top is computed from the cell's y
      // and height and the circle size.
      float top = Calculations.affineQuotientPlus(dst.height, radius, 2.0F, ry);
      Bounds clipRect = new Bounds(rx, top, radius, radius);

      Brush b0 = ElementConverter.createDefaultBrush(item.fill, clipRect);
      try {
        b.fillEllipseInBounds(b0, clipRect);
      } finally {
        b0.dispose();
      }
      PageStyle outlineStyle = item.font.createPen();
      try {
        b.fillEllipse(outlineStyle, clipRect);
      } finally {
        outlineStyle.dispose();
      }
      return;
    }
    if (isPlainCode(type)) {
      float W = dst.width;
      float x = dst.x;
      float y = dst.y;
      float top = dst.height / 2.0F + y - W / 2.0F;
      // The square's side equals the cell width, rounded to whole pixels together with its corner.
      // A width of 11.6 gives a 12 px square centred vertically on the cell.
      float dstSize = (int) (W + 0.5);
      Bounds clipRect = new Bounds((int) (x + 0.5), (int) (top + 0.5), dstSize, dstSize);
      ElementConverter.fillBounds(b, clipRect, item.fill);
      item.font.strokeBounds(b, clipRect);
      return;
    }

    if (series.startCap.isVisible()) {
      int current = series.type;
      // Types 12 and 13 never get the connecting line, even when the start cap is visible.
      if (current != 12 && current != 13) {
        float start = dst.x;
        float midY = dst.height / 2.0F + dst.y;
        item.font.drawLine(b, start, midY, start + dst.width, midY);
      }
    }

    if (isSpecialCode(type)) {
      float x = dst.width / 2.0F + dst.x;
      float y = dst.height / 2.0F + dst.y;
      float cellHeight = dst.height;
      int markerSize = series.groupHandle.size;
      float size;
      // A marker size of 0 means 40% of the cell height. Otherwise the size is converted to points
      // (size * 72 / dpi) and compared with that 40% limit. Size 6 at 96 dpi gives 4, which fits a
      // 20 px cell's limit of 8, so 6 is used as is.
      if (markerSize == 0) {
        size = cellHeight * 0.4F;
      } else {
        int scaled = (int) (markerSize * 72 / b.dpiX);
        if (scaled <= cellHeight * 0.4F) {
          size = markerSize;
        } else {
          // Oversized markers are scaled to between one and two times the 40% limit, depending on
          // their size relative to the primary height, and converted back to device pixels with
          // dpi / 72.
          float diffSize = scaled / series.document.primaryGeometry.height();
          size = (int) (((diffSize > 1.0F ? 1.0F : diffSize) + 1.0F) * (dst.height * 0.4F) * b.dpiX / 72.0F + 0.5);
        }
      }
      drawMarker(b, x, y, item.border, size, true);
    }
  }

  /**
   * Draws every entry of plot.handlerList, with series supplying the swatch, in either a single
   * row or a grid. Drawing starts at the top of the engine's current bounds and is clipped to
   * them. Entries whose vertical position falls below the bounds are not drawn.
   */
  public static void drawRows(AbstractGraphicsContext g_, LayoutSession plot, Series series) throws Exception {
    // layout() must run first because everything below reads boundsCurrent.
    plot.engine.layout();
    PlotEntryList e = plot.handlerList;
    int col = e.getCount();
    PlotContext a = plot.context;
    FramePainter.paint(g_, plot.engine);
    float maxTextHeight = a.getHeight() / 3.0F;
    Vector2F base = computeBaseSize(plot);
    int ph = (int) plot.getPadding();
    int pv = plot.getSpan();
    float xi = plot.getMinCount();
    float xm = plot.getShift();
    IntRectangle box = plot.engine.boundsCurrent;
    int canvas_width = box.width;
    int canvas_height = box.height;
    Vector2F vt = Vector2F.zero();
    Vector2F maxW = Vector2F.zero();
    Vector2F maxSize = measureItems(g_, plot, new Vector2F(a.getWidth(), a.getHeight()));
    float markWidth = base.x;
    float col_num = col;
    // This is the width needed to put every entry in one row: one swatch each plus all title
    // widths.
    int total_w = (int) (markWidth * col_num + maxSize.x);
    int avail_w = canvas_width - ph;
    float delta_y;
    int drawY;
    int singleRow;
    int tW;
    float delta_x;
    if (total_w <= avail_w) {
      delta_x = (avail_w - total_w) / col_num;
      // In a single row, the vertical gap is the box height minus the session count.
      delta_y = (float) (canvas_height - plot.getCount() * 1) / 1;
      drawY = 1;
      singleRow = 1;
      tW = 0;
    } else {
      int mark_total_w = plot.engine.boundsCurrent.width - ph;
      maxW = new Vector2F(mark_total_w - (int) markWidth, maxTextHeight);
      vt = measureTexts(g_, plot, maxW);
      tW = (int) (base.x + vt.x);
      if (tW == 0) {
        col = 1;
      } else {
        // The grid's columns are how many cells (swatch plus widest wrapped title) fit. A zero
        // cell width falls back to one column.
        col = MathUtil.floorInt((float) mark_total_w / tW);
      }
      if (col < 1) col = 1;
      int row = MathUtil.ceilInt(col_num / col);
      // Columns are reduced to balance the rows. With 7 entries and 5 fitting columns there are 2
      // rows, so columns drop to ceil(7 / 2) = 4 and the rows hold 4 and 3.
      if (row > 1 && col > row) {
        int t = (int) Math.ceil(col_num / row);
        if (t < col) col = t;
      }
      delta_x = (float) (mark_total_w - tW * col) / col;
      float rows = row;
      delta_y = Calculations.quotientDiffProduct(vt.y, rows, canvas_height, rows);
      // drawY is how many lines of the engine's line height the wrapped titles take.
      drawY = MathUtil.ceilInt(vt.y / plot.engine.getLineHeight());
      singleRow = 0;
    }

    if (delta_x < 0.0F) delta_x = 0.0F;
    // For multi-line rows the gap is the larger of the shift and delta_y. For single-line rows it
    // is delta_y, but never below getMinCount.
    if (drawY > 1) {
      if (!(delta_y < xm)) {
        xm = delta_y;
      }
    } else if (delta_y < xi) {
      xm = xi;
    } else {
      xm = delta_y;
    }

    IntRectangle area = plot.engine.boundsCurrent;
    float left = area.x;
    float top = area.y;
    float half_dx = delta_x / 2.0F;
    // The first row is centred half a gap below the top. The absolute value keeps a negative gap
    // from lifting it above the box.
    float cy = Math.abs(xm) / 2.0F + top;

    g_.saveState();
    g_.saveClip();
    // Only restoreState is called at the end, so the clip set here lasts exactly as long as that
    // saved state.
    g_.clipToRect(plot.engine.boundsCurrent);
    RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
    float cx = left + ph + half_dx;
    int i = 0;
    while (i < e.getCount()) {
      ObjectHolder2 entry = e.getItem(i);
      // Layout stops at the first entry whose row would start below the box. Later entries are
      // skipped, not squeezed in.
      if (cy > plot.engine.boundsCurrent.getBottom()) break;
      drawNode(g_, new Bounds(cx, cy, base.x, base.y), series, i);
      String title = entry.title;
      float textX = base.x + cx;
      float gap = pv;
      float textLeft = textX + gap;
      if (singleRow != 0) {
        g_.drawString(title, entry.getFont(), new SolidBrush(entry.getOwnerProps()), textLeft, cy, flags);
        IntDimension limit = plot.engine.boundsCurrent.getSize();
        if (limit.height < plot.engine.getLineHeight()) {
          limit.height = MathUtil.roundInt(plot.engine.getLineHeight() + 1.0F);
        }
        Vector2F measured = TextMeasurer.measureWrappedTextLayout(g_, title, plot.engine.getFont(), new Vector2F(limit.width, limit.height));
        // In a single row, the next entry starts after the swatch, the measured title and two
        // spans, plus the spare spacing. Small fonts in wide-text mode add length-based extra as
        // in measureItems.
        float next = base.x + measured.x + pv * 2 + cx;
        if (a.theme.getMode() == ChartOptions.WIDE_TEXT && entry.getFont().getSize() <= 8.0F) {
          if (entry.getFont().getSize() <= 6.0F) {
            next = Calculations.productSumTwo(title.length(), 5.0F, gap, next);
          } else if (entry.getFont().getSize() <= 8.0F) {
            next = Calculations.productSumTwo(title.length(), 10.0F, gap, next);
          }
        }
        cx = next + delta_x;
      } else {
        float uW = MathUtil.ceilInt(maxW.x);
        float uH = MathUtil.ceilInt(maxW.y);
        // A zero limit in either direction is passed as infinity, meaning no wrap or clip limit
        // for that title.
        g_.drawTextRun(title, entry.getFont(), new SolidBrush(entry.getOwnerProps()), textLeft, cy,
            uW == 0.0F ? Float.POSITIVE_INFINITY : uW,
            uH == 0.0F ? Float.POSITIVE_INFINITY : uH, flags);
        cx = cx + tW + delta_x;
        // After every col-th entry, x returns to the left padding and y moves down one text row
        // plus the gap.
        if ((i + 1) % col == 0) {
          cx = plot.engine.boundsCurrent.x + ph + half_dx;
          cy = cy + vt.y + xm;
        }
      }
      i++;
    }
    g_.restoreState();
  }

  /**
   * Draws the box's background, frame, swatches and titles for the entries from orderedEntries,
   * whose arguments are p.visible (as left by measureContent) and flg. Sizing and row/column rules
   * are the same as drawRows, but everything is positioned inside a copy of the current bounds.
   */
  public static void drawList(AbstractGraphicsContext g_, LayoutSession plot, boolean flg) throws Exception {
    plot.engine.layout();
    IntRectangle box = plot.engine.boundsCurrent;
    // A copy is used so centring the drawing box below never moves the engine's own boundsCurrent.
    IntRectangle copyBox = new IntRectangle(box.x, box.y, box.width, box.height);
    if (!plot.engine.fillWidth && !plot.engine.fillHeight && plot.engine.autoSize) {
      int scaledWidth = plot.engine.scaledWidth();
      int boxWidth = plot.engine.boundsCurrent.width;
      if (scaledWidth > boxWidth) {
        // When the box is auto-sized and neither fills, the drawing box is moved along an axis
        // only when the scaled size is larger than the current bounds on that axis.
        copyBox.x = Calculations.centerIn(scaledWidth, boxWidth, 2, copyBox.x);
      }
      int scaledHeight = plot.engine.scaledHeight();
      int boxHeight = plot.engine.boundsCurrent.height;
      if (scaledHeight > boxHeight) {
        copyBox.y = Calculations.centerIn(scaledHeight, boxHeight, 2, copyBox.y);
      }
    }

    ArrayList list = plot.handlerList.orderedEntries(plot.visible, flg);
    int col = list.size();
    PlotContext a = plot.context;

    // Background and border are drawn only for labels with a fill (textLayout state other than 0).
    if (plot.engine.textLayout.state != 0) {
      Brush brush = ElementConverter.createDefaultBrush(plot.engine.textLayout, CellsUtils.toBounds(copyBox));
      try {
        g_.fillRectWithBrush(brush, copyBox);
      } finally {
        brush.dispose();
      }
      if (plot.engine.frame.isEnabled()) {
        plot.engine.frame.strokeBounds(g_, CellsUtils.toBounds(copyBox));
      }
    }

    float maxTextHeight = a.getHeight() / 3.0F;
    Vector2F base = computeBaseSize(plot);
    int ph = (int) plot.getPadding();
    int pv = plot.getSpan();
    float xi = plot.getMinCount();
    float xm = plot.getShift();
    int canvas_width = copyBox.width;
    int canvas_height = copyBox.height;
    Vector2F vt = Vector2F.zero();
    Vector2F maxW = Vector2F.zero();
    Vector2F maxSize = measureItems(g_, plot, new Vector2F(a.getWidth(), a.getHeight()));
    float markWidth = base.x;
    float col_num = col;
    int total_w = (int) (markWidth * col_num + maxSize.x);
    int avail_w = canvas_width - ph;
    int drawY = 1;
    float delta_y;
    float delta_x;
    int singleRow;
    int tW;
    // Column count here comes from the ordered list, which may hold a different number of entries
    // than handlerList.
    if (total_w <= avail_w) {
      delta_x = (avail_w - total_w) / col_num;
      delta_y = (float) (canvas_height - plot.getCount() * 1) / 1;
      tW = 0;
      singleRow = 1;
    } else {
      int mark_total_w = copyBox.width - ph;
      maxW = new Vector2F(mark_total_w - (int) markWidth, maxTextHeight);
      vt = measureTexts(g_, plot, maxW);
      tW = (int) (base.x + vt.x);
      if (tW == 0) {
        col = 1;
      } else {
        col = MathUtil.floorInt((float) mark_total_w / tW);
      }
      if (col < 1) col = 1;
      int row = MathUtil.ceilInt(col_num / col);
      if (row > 1 && col > row) {
        int t = (int) Math.ceil(col_num / row);
        if (t < col) col = t;
      }
      delta_x = (float) (mark_total_w - tW * col) / col;
      float rows = row;
      delta_y = Calculations.quotientDiffProduct(vt.y, rows, canvas_height, rows);
      drawY = MathUtil.ceilInt(vt.y / plot.engine.getLineHeight());
      singleRow = 0;
    }

    if (delta_x < 0.0F) delta_x = 0.0F;
    if (drawY > 1) {
      if (!(delta_y < xm)) {
        xm = delta_y;
      }
    } else if (delta_y < xi) {
      xm = xi;
    } else {
      xm = delta_y;
    }

    float left = copyBox.x;
    float top = copyBox.y;
    float half_dx = delta_x / 2.0F;
    float cy = Math.abs(xm) / 2.0F + top;

    g_.saveState();
    g_.saveClip();
    g_.clipToRect(copyBox);
    RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
    float cx = left + ph + half_dx;
    for (int i = 0; i < list.size(); i++) {
      ObjectHolder2 entry = (ObjectHolder2) list.get(i);
      if (cy > copyBox.getBottom()) break;

      float W = base.x;
      float H = base.y;
      int kind = entry.kind;
      // Kind 2 entries are a horizontal line and kind 1 entries are series swatches. Other kinds
      // get no swatch, but their titles still get the swatch space.
      if (kind == 2) {
        entry.renderer.font.drawLine(g_, cx, H / 2.0F + cy, cx + W, H / 2.0F + cy);
      } else if (kind == 1) {
        Series node = entry.host;
        if (node.isPairType()) {
          // The pair circle's diameter is the session's narrow swatch size, the same width
          // computeBaseSize uses when no wide cell is needed.
          float S = plot.getLevelBucket();
          Bounds clipRect = new Bounds(cx, Calculations.affineQuotientPlus(H, S, 2.0F, cy), S, S);

          Brush b0 = ElementConverter.createDefaultBrush(node.textBox, clipRect);
          try {
            g_.fillEllipseInBounds(b0, clipRect);
          } finally {
            b0.dispose();
          }
          PageStyle outlineStyle = node.startCap.createPen();
          try {
            g_.fillEllipse(outlineStyle, clipRect);
          } finally {
            outlineStyle.dispose();
          }
        } else if (node.isLinkType()) {
          if (node.startCap.isVisible()) {
            float y_ = H / 2.0F + cy;
            node.startCap.drawLine(g_, cx, y_, cx + W, y_);
          }
          if (node.groupHandle.kind() != 1) {
            float x_ = W / 2.0F + cx;
            float y_ = H / 2.0F + cy;
            int markerSize = node.groupHandle.size;
            float rs;
            if (markerSize == 0) {
              rs = H * 0.4F;
            } else {
              // Same marker scaling as drawNode. Sizes within 40% of the cell height in points are
              // kept, and larger ones are scaled to between one and two times that limit.
              int scaled = (int) (markerSize * 72 / g_.dpiX);
              if (!(scaled <= H * 0.4F)) {
                float diffSize = scaled / node.document.primaryGeometry.height();
                if (diffSize > 1.0F) diffSize = 1.0F;
                markerSize = (int) ((diffSize + 1.0F) * (H * 0.4F) * g_.dpiX / 72.0F + 0.5);
              }
              rs = markerSize;
            }
            drawMarker(g_, x_, y_, node.groupHandle, rs, true);
          }
        } else {
          // The default swatch is a rectangle as wide as the swatch cell and getLevelBucket high,
          // centred vertically and rounded to whole pixels.
          float S = plot.getLevelBucket();
          Bounds clipRect = new Bounds((int) (cx + 0.5),
              (int) (H / 2.0F + cy - S / 2.0F + 0.5), (int) (W + 0.5), (int) (S + 0.5));
          ElementConverter.fillBounds(g_, clipRect, node.textBox);
          node.startCap.strokeBounds(g_, clipRect);
        }
      }

      String title = entry.title;
      float textX = cx + base.x;
      float gap = pv;
      float textLeft = textX + gap;
      float textY;
      // Entries with neither state flag draw their title at the row's y. Otherwise textY is
      // shifted using the font metrics.
      if (!entry.state.flagC && !entry.state.flagD) {
        textY = cy;
      } else {
        // The label font is resolved once per entry and cached on it: getFont caches the full-size
        // font in entry.font (it returns the 70% one here).
        entry.getFont();
        Font labelFont = entry.font;
        float labelHeight = (float) Math.ceil(g_.delegate.measureHeight(labelFont));
        float labelAscent = labelFont.family.ascent(labelFont.styleIndex()) * labelHeight;
        // font metrics are given in 2048 units per em
        float unitsPerEm = 2048;
        float scaledAscent = labelAscent / unitsPerEm;
        labelFont.family.lineGap(labelFont.styleIndex());
        float labelDescent = labelFont.family.descent(labelFont.styleIndex()) * labelHeight;
        // The label's top is derived from its rounded line height, descent and ascent. The title
        // is then raised by the full font's ascent, one pixel, and effectiveValue percent of the
        // label height.
        float labelTop = cy - (labelDescent / unitsPerEm - labelHeight) / 2.0F + scaledAscent;
        Font font = entry.getFont();
        float fontHeight = (float) Math.ceil(g_.delegate.measureHeight(font));
        font.family.lineGap(font.styleIndex());
        float fontAscent = fontHeight * font.family.ascent(font.styleIndex());
        float scaledFontAscent = fontAscent / unitsPerEm;
        font.family.descent(font.styleIndex());
        // For example, an effectiveValue of 30 with a label height of 20 lowers textY by a further
        // 6.
        textY = labelTop - scaledFontAscent - 1.0F - (float) (entry.state.effectiveValue() / 100.0 * labelHeight);
      }

      if (singleRow != 0) {
        g_.drawString(title, entry.getFont(), new SolidBrush(entry.getOwnerProps()), textLeft, textY, flags);
        IntDimension limit = copyBox.getSize();
        if (limit.height < plot.engine.getLineHeight()) {
          limit.height = MathUtil.roundInt(plot.engine.getLineHeight() + 1.0F);
        }
        Vector2F measured = TextMeasurer.measureWrappedTextLayout(g_, title, plot.engine.getFont(), new Vector2F(limit.width, limit.height));
        float next = base.x + measured.x + pv * 2 + cx;
        if (a.theme.getMode() == ChartOptions.WIDE_TEXT && entry.getFont().getSize() <= 8.0F) {
          if (entry.getFont().getSize() <= 6.0F) {
            next = Calculations.productSumTwo(title.length(), 5.0F, gap, next);
          } else if (entry.getFont().getSize() <= 8.0F) {
            next = Calculations.productSumTwo(title.length(), 10.0F, gap, next);
          }
        }
        cx = next + delta_x;
      } else {
        // Zero wrap limits become infinity, as in drawRows. The height limit here is the unrounded
        // maxTextHeight.
        float uW = MathUtil.ceilInt(maxW.x);
        float uH = maxW.y;
        Font font = entry.getFont();
        SolidBrush brush = new SolidBrush(entry.getOwnerProps());
        float limitH = Float.POSITIVE_INFINITY;
        float limitW = uW == 0.0F ? Float.POSITIVE_INFINITY : uW;
        if (uH != 0.0F) {
          limitH = uH;
        }
        g_.drawTextRun(title, font, brush, textLeft, textY, limitW, limitH, flags);
        cx = tW + cx + delta_x;
        if ((i + 1) % col == 0) {
          cx = copyBox.x + ph + half_dx;
          cy = vt.y + cy + xm;
        }
      }
    }
    g_.restoreState();
  }

  /**
   * Returns true only when the context holds exactly one series whose type is in the table, and
   * that series is hidden or has a point that differs from its first. Empty point lists and
   * single-point lists give false.
   */
  public static boolean hasSimpleSequence(PlotContext p) {
    if (p.childList.getCount() != 1)
      return false;
    Series ser = p.childList.getSeries(0);

    int[] ok = {14, 16, 17, 20, 18, 19, 15, 6, 8, 11, 9, 7, 37, 39, 42, 43, 38, 41, 40, 60, 61, 62, 63, 64, 57, 59,
        58, 12, 13, 28, 30, 31, 33, 32, 34, 29, 21, 23, 22, 24, 26, 25, 27, 50, 52, 53, 55, 54, 56, 51};

    int i;
    // The loop stops at index 50, the table's length, so reaching 50 means the type is not listed.
    for (i = 0; i < 50 && ser.type != ok[i]; i++) {
    }
    if (i == 50) return false;

    DataPointList val = ser.links;
    if (ser.hidden) return true;

    if (val.getCount() > 0) {
      boolean b = true;
      for (int j = 1; j < val.getCount(); j++) {
        boolean fd = false;
        // A point counts as matching the first when fill and font are equal and their markers are
        // not both visible while differing in kind, border, line style or size.
        if (val.getItemAt(0).fill.isEquivalentTo(val.getItemAt(j).fill) && val.getItemAt(0).font.isEqualTo(val.getItemAt(j).font)) {
          Anchor ss = val.getItemAt(0).border;
          Anchor ss2 = val.getItemAt(j).border;
          fd = !(ss.isVisible() == ss2.isVisible() && ss.isVisible()
              && (ss.kind() != ss2.kind() || !ss.border.isEquivalentTo(ss2.border) || !ss.lineStyle.isEqualTo(ss2.lineStyle)
                  || ss.kind() != ss2.kind() || ss.size != ss2.size));
        }
        if (!fd) {
          b = false;
          break;
        }
      }
      // b stays true only when every point matched, so the result is true as soon as one point
      // differs.
      return !b;
    }
    return false;
  }

  /**
   * Returns the swatch cell size. The width is the wide swatch size if any entry is a line (kind
   * 2) or a series (kind 1) whose host is ready, otherwise the narrow level bucket. The height is
   * always the engine's line height. A null item list gives the narrow width.
   */
  public static Vector2F computeBaseSize(LayoutSession p) {
    Iterable items = p.handlerList.items;
    boolean widerCell = false;
    if (items != null) {
      Iterator iterator = items.iterator();
      while (iterator.hasNext()) {
        ObjectHolder2 entry = (ObjectHolder2) iterator.next();
        int kind = entry.kind;
        if (kind == 2 || (kind == 1 && entry.host.isReady())) {
          widerCell = true;
          break;
        }
      }
    }
    if (widerCell)
      return new Vector2F(p.getWideSwatchSize(), p.engine.getLineHeight());
    else
      return new Vector2F(p.getLevelBucket(), p.engine.getLineHeight());
  }

  /**
   * Returns the widest and tallest unflagged title, measured exactly as in measureItems, with the
   * same wide-text extra width. Widths are compared, not summed, giving the width of one column
   * cell.
   */
  public static Vector2F measureTexts(AbstractGraphicsContext b, LayoutSession p, Vector2F max) {
    PlotContext a = p.context;
    PlotEntryList d = p.handlerList;
    Vector2F v = new Vector2F(0, 0);
    int ph = p.getSpan();
    for (int j = 0; j < d.getCount(); j++) {
      ObjectHolder2 entry = d.getItem(j);
      if (entry.flagged) continue;
      String content = entry.title;
      Vector2F et = TextMeasurer.measureWrappedTextLayout(b, content, d.getItem(j).getFont(), max);
      et.x += ph * 2;
      if (a.theme.getMode() == ChartOptions.WIDE_TEXT) {
        if (d.getItem(j).getFont().getSize() <= 10) {
          if (d.getItem(j).getFont().getSize() <= 6) {
            et.x += (content.length() / ((float) 5.0)) * ph;
          } else if (d.getItem(j).getFont().getSize() <= 8) {
            et.x += (content.length() / ((float) 10.0)) * ph;
          } else if (d.getItem(j).getFont().getSize() <= 10) {
            et.x += (content.length() / ((float) 25.0)) * ph;
          }
        }
      }
      if (v.x < et.x) v.x = et.x;
      if (v.y < et.y) v.y = et.y;
    }
    return v;
  }

  /**
   * The eight type codes whose swatch in drawNode includes a centred marker.
   */
  public static boolean isSpecialCode(int code) {
    return code == 40 || code == 41 || code == 42 || code == 60
        || code == 63 || code == 61 || code == 58 || code == 12;
  }

  /**
   * True for every type code except the thirteen listed; drawNode draws those codes as a plain
   * square.
   */
  public static boolean isPlainCode(int code) {
    return code != 37
        && code != 40
        && code != 41
        && code != 42
        && code != 38
        && code != 39
        && code != 60
        && code != 63
        && code != 64
        && code != 61
        && code != 62
        && code != 57
        && code != 12;
  }

  /**
   * Casts to the caller-inferred type T, which erasure turns into an unchecked throw. Checked
   * exceptions can thus leave methods that do not declare them. The RuntimeException return type
   * exists only so callers can write a throw statement.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
