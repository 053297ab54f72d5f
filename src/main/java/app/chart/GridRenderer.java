/*
 * Draws a preset multi-path shape: three adjust values, a constant guide table, path records,
 * connection sites and two ranges go into a DrawingLayer, which builds paths scaled to the
 * element's bounds. The paths are painted from the second-to-last down to the first. Each is
 * filled with the element's fill unless that fill reports active, and stroked when the frame is
 * not empty. Every path but the first has its fill colours darkened. The base drawCurrent then
 * runs before the canvas state saved at the start is restored.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Brush;
import drawing.brush.Path2;

/** Element renderer that draws paths built from a fixed shape definition, darkening the fill of all but the first. */
public class GridRenderer extends ElementRenderer {
   @Override
   public void draw() throws Exception {
      // Default adjust values, used when the element has no segment list or an empty one.
      long seg1 = 25000L;
      long seg2 = 50000L;
      long seg3 = 25000L;
      // A non-empty segment list is read at indices 0 to 2, so it must hold at least three items;
      // with one or two, get throws before anything is drawn.
      if (this.element.segments != null && this.element.segments.items.size() > 0) {
         seg1 = ByteUtil.toLong(this.element.segments.items.get(0));
         seg2 = ByteUtil.toLong(this.element.segments.items.get(1));
         seg3 = ByteUtil.toLong(this.element.segments.items.get(2));
      }

      // The three adjust values are passed in this order, as unnamed tags, to the DrawingLayer
      // below.
      Tag[] theAdjusts = new Tag[]{new Tag("", seg1), new Tag("", seg2), new Tag("", seg3)};
      // The guide table is constant and its numbers go to GuideDef exactly as written, so the only
      // geometry inputs that vary per element are the three adjust values and the bounds.
      GuideDef[] fg = new GuideDef[]{
         new GuideDef("", (byte)0, 50000L, -27273042329603L, -27273042329604L, false),
         new GuideDef("", (byte)11, 0L, 27273042316902L, -27273042329612L, false),
         new GuideDef("", (byte)11, 0L, 27273042316901L, -27273042329613L, false),
         new GuideDef("", (byte)0, -27273042329604L, -27273042329614L, 100000L, false),
         new GuideDef("", (byte)0, -27273042329604L, -27273042329613L, 100000L, false),
         new GuideDef("", (byte)2, -27273042329615L, -27273042329616L, 4L, false),
         new GuideDef("", (byte)1, -27273042329653L, 0L, -27273042329617L, false),
         new GuideDef("", (byte)0, -27273042329618L, 2L, 1L, false),
         new GuideDef("", (byte)0, -27273042329619L, -27273042329619L, 1L, false),
         new GuideDef("", (byte)0, -27273042329615L, -27273042329615L, 1L, false),
         new GuideDef("", (byte)1, -27273042329620L, 0L, -27273042329621L, false),
         new GuideDef("", (byte)14, -27273042329622L, 0L, 0L, false),
         new GuideDef(
            "idx", (byte)0, -27273042329623L, -27273042329602L, -27273042329619L, false
         ),
         new GuideDef("", (byte)0, 100000L, -27273042329624L, -27273042329604L, false),
         new GuideDef("", (byte)11, 0L, 27273042316903L, -27273042329625L, false),
         new GuideDef("", (byte)0, -27273042329604L, -27273042329626L, 100000L, false),
         new GuideDef("", (byte)1, -27273042329618L, -27273042329615L, 0L, false),
         new GuideDef("", (byte)0, -27273042329602L, -27273042329602L, 1L, false),
         new GuideDef("", (byte)0, -27273042329627L, -27273042329627L, 1L, false),
         new GuideDef("", (byte)1, -27273042329629L, 0L, -27273042329630L, false),
         new GuideDef("", (byte)14, -27273042329631L, 0L, 0L, false),
         new GuideDef(
            "", (byte)0, -27273042329632L, -27273042329618L, -27273042329602L, false
         ),
         new GuideDef("", (byte)1, -27273042329618L, -27273042329633L, 0L, false),
         new GuideDef("", (byte)1, -27273042329628L, -27273042329633L, 0L, false),
         new GuideDef("", (byte)1, -27273042329616L, 0L, -27273042329615L, false),
         new GuideDef("", (byte)0, -27273042329636L, 1L, 2L, false),
         new GuideDef("", (byte)1, -27273042329634L, 0L, -27273042329637L, false),
         new GuideDef(
            "", (byte)1, -27273042329635L, -27273042329637L, 0L, false
         ),
         new GuideDef("", (byte)0, -27273042329616L, 1L, 2L, false),
         new GuideDef("", (byte)1, -27273042329611L, 0L, -27273042329640L, false),
         new GuideDef("", (byte)1, -27273042329610L, 0L, -27273042329627L, false),
         new GuideDef(
            "", (byte)5, -27273042329627L, -27273042329633L, 0L, false
         ),
         new GuideDef(
            "", (byte)1, -27273042329654L, 0L, -27273042329643L, false
         ),
         new GuideDef("", (byte)1, 0L, 0L, -27273042329643L, false),
         new GuideDef("", (byte)1, -27273042329610L, 0L, -27273042329624L, false),
         new GuideDef("", (byte)2, -27273042329618L, -27273042329628L, 2L, false),
         new GuideDef("", (byte)0, -27273042329615L, 1L, 2L, false),
         new GuideDef(
            "dang2", (byte)5, -27273042329624L, -27273042329648L, 0L, false
         ),
         new GuideDef("", (byte)1, -27273042329649L, 0L, -27273042329655L, false),
         new GuideDef("", (byte)1, -27273042329655L, -27273042329649L, 0L, false),
         new GuideDef("", (byte)1, -27273042329654L, 0L, -27273042329649L, false),
         new GuideDef("", (byte)0, -27273042329603L, 1L, 2L, true),
         new GuideDef("", (byte)0, -27273042329601L, 1L, 2L, true),
         new GuideDef("", (byte)0, -27273042329601L, 1L, 4L, true),
         new GuideDef("", (byte)0, -27273042329601L, 3L, 4L, true)
      };
      // The path records, connection sites and the two ranges below are fixed in the same way, and
      // the variable list passed with them is empty.
      TimingBand[] recs = new TimingBand[]{
         new TimingBand(-27273042329608L, -27273042329647L, -27273042329654L),
         new TimingBand(-27273042329642L, -27273042329639L, -27273042329655L),
         new TimingBand(-27273042329610L, -27273042329641L, 0L),
         new TimingBand(-27273042329642L, -27273042329638L, 0L),
         new TimingBand(-27273042329610L, -27273042329648L, 0L)
      };
      ConnectionSite[] cxns = new ConnectionSite[]{
         new ConnectionSite(
            false,
            Long.MAX_VALUE,
            Long.MAX_VALUE,
            Long.MAX_VALUE,
            27273042316901L,
            0L,
            -27273042329613L,
            -27273042329642L,
            -27273042329634L
         ),
         new ConnectionSite(
            false,
            Long.MAX_VALUE,
            Long.MAX_VALUE,
            Long.MAX_VALUE,
            27273042316902L,
            0L,
            -27273042329612L,
            -27273042329610L,
            -27273042329638L
         ),
         new ConnectionSite(
            false,
            27273042316903L,
            0L,
            -27273042329625L,
            Long.MAX_VALUE,
            Long.MAX_VALUE,
            Long.MAX_VALUE,
            -27273042329642L,
            -27273042329611L
         )
      };
      SharedStringData[] varLsts = new SharedStringData[]{};
      LongRange rng0 = new LongRange(-27273042329608L, -27273042329609L);
      LongRange rng1 = new LongRange(-27273042329610L, -27273042329611L);
      DrawingLayer ls = new DrawingLayer(theAdjusts, fg, recs, cxns, varLsts, rng0, rng1);
      // Style 0 is loaded before buildPaths, which produces the path array for the element's
      // origin and size.
      ls.loadStyle(0);
      float startX = this.startX;
      float startY = this.startY;
      float width = this.element.getBounds().width;
      float height = this.element.getBounds().height;
      this.canvas.saveState();
      // One stroke paint, created from the frame handle, is reused for every path.
      PageStyle strokePaint = LabelLayout.createDefaultStroke(this.element.frameHandle);
      Path2[] paths = ls.buildPaths(startX, startY, width, height);
      int pathCount = paths.length;
      // With no paths, the saved state is restored here so that saves and restores stay paired,
      // and drawCurrent is skipped.
      if (pathCount == 0) {
         this.canvas.restoreState();
         return;
      }

      // Iteration starts at pathCount - 2, so the last path in the array is neither filled nor
      // stroked here, and index 0 is drawn last, over the others; for four paths the order is 2,
      // 1, 0, and with a single path the loop does not run.
      for(int i = pathCount - 2; i >= 0; --i) {
         // The fill brush is built for each path because it takes the path as its area.
         if (!this.element.fill.isActive()) {
            Brush fillPaint = LabelLayout.createFillPaint(this.element.fill, paths[i]);
            // Every path except index 0 has its brush colours remapped through a fresh
            // DarkenColor.
            if (i != 0) {
               LabelLayout.remapPaintColors(fillPaint, new DarkenColor());
            }

            this.canvas.drawShapeFromPath(null, fillPaint, paths[i]);
         }

         // The stroke has its own test, so a path can be stroked without being filled.
         if (!this.element.frameHandle.isEmpty()) {
            this.canvas.strokePath(strokePaint, paths[i]);
         }
      }

      // Base drawing runs after all paths, still inside the saved state.
      super.drawCurrent();
      this.canvas.restoreState();
   }

   public GridRenderer(AbstractGraphicsContext theCanvas, float finishableX, float finishableY, ViewElement element) throws Exception {
      super(theCanvas, finishableX, finishableY, element);
   }
}
