/*
 * Renders one element as a shape built from a fixed guide table, then draws its text. The
 * constructor first applies a mirroring transform to the canvas, chosen by the element's
 * orientation, so every later drawing call on that canvas comes out mirrored. draw derives two
 * adjust values, builds paths for the element's size, and fills and strokes them inside a saved
 * canvas state. It then calls drawCurrent to lay out the text in a box inside the shape before
 * restoring that state.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;

public class OrientedLayer extends ElementRenderer {
   public OrientedLayer(AbstractGraphicsContext context, float x, float y, ViewElement options) throws Exception {
      super(context, x, y, options);
      // Orientation 2 mirrors top to bottom, 3 mirrors both axes and 4 mirrors left to right. Any
      // other value leaves the canvas untouched.
      int orientation = this.element.orientation;
      Matrix2 transform;
      // Mirror the drawing according to the element's orientation.
      switch(orientation) {
      case 2:
         // The offset by the element's height keeps the flipped content within the element's own
         // area.
         transform = new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, this.element.getSize().height);
         if (this.canvas == null) {
            throw null;
         }

         this.canvas.applyTransformAt(transform, 0);
         break;
      case 3:
         // Both axes are flipped and offset by width and height, which gives a half turn within
         // the element's area.
         transform = new Matrix2(-1.0F, 0.0F, 0.0F, -1.0F, this.element.getSize().width, this.element.getSize().height);
         if (this.canvas == null) {
            throw null;
         }

         this.canvas.applyTransformAt(transform, 0);
         break;
      case 4:
         // Only x is flipped, with an offset by the width.
         transform = new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, this.element.getSize().width, 0.0F);
         if (this.canvas == null) {
            throw null;
         }

         this.canvas.applyTransformAt(transform, 0);
      }

   }

   @Override
   public void drawCurrent() throws Exception {
      float left = this.element.getBounds().x;
      float width = this.element.getBounds().width;
      float top = this.element.getBounds().y;
      float height = this.element.getBounds().height;
      // The text box starts 16% in and 23% down and spans 60% of each side. For example, bounds
      // (0, 0, 100, 50) give (16, 11.5, 60, 30).
      Bounds textBounds = new Bounds(left + width * 0.16F, top + height * 0.23F, this.element.getBounds().width * 0.6F, this.element.getBounds().height * 0.6F);
      // With a visible frame, the box moves up and left by half the line width. For example, line
      // width 2 turns (16, 11.5) into (15, 10.5).
      if (!this.element.frameHandle.isNone()) {
         float lineWidth = this.element.frameHandle.width;
         textBounds.translate(-(lineWidth / 2.0F), -(lineWidth / 2.0F));
      }

      // A quarter of the font's height is taken off for alignments 0 and 8 by narrowing the box,
      // and for 7 and 9 by moving it right. All other alignments keep the box as it is.
      float indent = LabelLayout.getQuarterHeight(this.element.font);
      switch(this.element.alignH) {
      case 0:
      case 8:
         textBounds.width -= indent;
         break;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      default:
         break;
      case 7:
      case 9:
         textBounds.x += indent;
      }

      // The data source's left and top offsets are added last, after all sizing.
      textBounds.x += (float)this.element.dataSource.left;
      textBounds.y += (float)this.element.dataSource.top;
      // A text made of just a line break is skipped, and nothing is drawn.
      if (!this.element.text.equals("\n")) {
         AbstractGraphicsContext canvas = this.canvas;
         ViewElement options = this.element;
         LabelLayout.drawWrappedText(canvas, options, textBounds, options.text, options.strokeWidth, options.font, options.fillColor, options.alignH, options.alignV, options.textMode);
      }

   }

   @Override
   public void draw() throws Exception {
      long adjust1;
      long adjust2;
      // Default adjust values apply when the element defines none.
      if (this.element.segments != null && this.element.segments.items.size() > 0) {
         adjust1 = ByteUtil.toLongValue(this.element.segments.items.get(0));
         adjust2 = this.element.segments.items.size() > 1 ? ByteUtil.toLongValue(this.element.segments.items.get(1)) : 62500L;
      } else {
         adjust1 = -20833L;
         adjust2 = 62500L;
      }

      // The two adjust values go in as unnamed tags. The guide, band and range tables are fixed,
      // so only the adjusts differ from element to element.
      DrawingLayer layer = new DrawingLayer(new Tag[]{new Tag("", adjust1), new Tag("", adjust2)}, new GuideDef[]{new GuideDef("dxPos", (byte) 0, -27273042329602L, 27273042316901L, 100000L, false), new GuideDef("dyPos", (byte) 0, -27273042329603L, 27273042316902L, 100000L, false), new GuideDef("xPos", (byte) 1, -27273042329606L, -27273042329612L, 0L, false), new GuideDef("yPos", (byte) 1, -27273042329607L, -27273042329613L, 0L, false), new GuideDef("", (byte) 6, -27273042329655L, -27273042329612L, -27273042329613L, false), new GuideDef("", (byte) 12, -27273042329656L, -27273042329612L, -27273042329613L, false), new GuideDef("", (byte) 6, -27273042329656L, -27273042329616L, -27273042329617L, false), new GuideDef("", (byte) 12, -27273042329655L, -27273042329616L, -27273042329617L, false), new GuideDef("", (byte) 1, -27273042329606L, -27273042329618L, 0L, false), new GuideDef("", (byte) 1, -27273042329607L, -27273042329619L, 0L, false), new GuideDef("", (byte) 1, -27273042329620L, 0L, -27273042329614L, false), new GuideDef("", (byte) 1, -27273042329621L, 0L, -27273042329615L, false), new GuideDef("", (byte) 10, -27273042329622L, -27273042329623L, 0L, false), new GuideDef("", (byte) 0, -27273042329604L, 6600L, 21600L, false), new GuideDef("", (byte) 1, -27273042329624L, 0L, -27273042329625L, false), new GuideDef("", (byte) 0, -27273042329626L, 1L, 3L, false), new GuideDef("", (byte) 0, -27273042329604L, 1800L, 21600L, false), new GuideDef("", (byte) 1, -27273042329627L, -27273042329628L, 0L, false), new GuideDef("", (byte) 0, -27273042329629L, -27273042329622L, -27273042329624L, false), new GuideDef("", (byte) 0, -27273042329629L, -27273042329623L, -27273042329624L, false), new GuideDef("", (byte) 1, -27273042329630L, -27273042329614L, 0L, false), new GuideDef("", (byte) 1, -27273042329631L, -27273042329615L, 0L, false), new GuideDef("", (byte) 0, -27273042329604L, 4800L, 21600L, false), new GuideDef("", (byte) 0, -27273042329627L, 2L, 1L, false), new GuideDef("", (byte) 1, -27273042329634L, -27273042329635L, 0L, false), new GuideDef("", (byte) 0, -27273042329636L, -27273042329622L, -27273042329624L, false), new GuideDef("", (byte) 0, -27273042329636L, -27273042329623L, -27273042329624L, false), new GuideDef("", (byte) 1, -27273042329637L, -27273042329614L, 0L, false), new GuideDef("", (byte) 1, -27273042329638L, -27273042329615L, 0L, false), new GuideDef("", (byte) 0, -27273042329604L, 1200L, 21600L, false), new GuideDef("", (byte) 0, -27273042329604L, 600L, 21600L, false), new GuideDef("", (byte) 1, -27273042329614L, -27273042329642L, 0L, false), new GuideDef("", (byte) 1, -27273042329632L, -27273042329641L, 0L, false), new GuideDef("", (byte) 1, -27273042329639L, -27273042329628L, 0L, false), new GuideDef("", (byte) 0, -27273042329602L, 2977L, 21600L, false), new GuideDef("", (byte) 0, -27273042329603L, 3262L, 21600L, false), new GuideDef("", (byte) 0, -27273042329602L, 17087L, 21600L, false), new GuideDef("", (byte) 0, -27273042329603L, 17337L, 21600L, false), new GuideDef("", (byte) 0, -27273042329602L, 67L, 21600L, false), new GuideDef("", (byte) 0, -27273042329603L, 21577L, 21600L, false), new GuideDef("", (byte) 0, -27273042329602L, 21582L, 21600L, false), new GuideDef("", (byte) 0, -27273042329603L, 1235L, 21600L, false), new GuideDef("pang", (byte) 5, -27273042329612L, -27273042329613L, 0L, false), new GuideDef("", (byte) 0, -27273042329603L, 1L, 2L, true), new GuideDef("", (byte) 0, -27273042329602L, 1L, 2L, true), new GuideDef("", (byte) 0, -27273042329601L, 1L, 2L, true), new GuideDef("", (byte) 0, -27273042329601L, 1L, 4L, true), new GuideDef("", (byte) 0, -27273042329601L, 3L, 4L, true)}, new TimingBand[]{new TimingBand(-27273042329650L, -27273042329607L, -27273042329657L), new TimingBand(-27273042329606L, -27273042329651L, -27273042329658L), new TimingBand(-27273042329652L, -27273042329607L, 0L), new TimingBand(-27273042329606L, -27273042329653L, -27273042329659L), new TimingBand(-27273042329614L, -27273042329615L, -27273042329654L)}, new ConnectionSite[0], new SharedStringData[0], new LongRange(-27273042329646L, -27273042329647L), new LongRange(-27273042329648L, -27273042329649L));
      // Style 0 is loaded before buildPaths is asked for paths.
      layer.loadStyle(0);
      float startX = this.startX;
      float startY = this.startY;
      float width = this.element.getBounds().width;
      float height = this.element.getBounds().height;
      // Every exit after this point restores the state, including the return for an empty path
      // list, so the canvas leaves draw as it entered.
      this.canvas.saveState();
      if (this.canvas == null) {
         throw null;
      } else {
         // The stroke is built once and reused for every path.
         PageStyle stroke = LabelLayout.createDefaultStroke(this.element.frameHandle);
         Path2[] paths = layer.buildPaths(startX, startY, width, height);
         int count = paths.length;
         if (count == 0) {
            this.canvas.restoreState();
            return;
         } else {
            int index = 0;

            int last;
            // The last path is only stroked, never filled.
            for(last = count - 1; index < last; ++index) {
               if (!this.element.fill.isNone()) {
                  Brush fill = LabelLayout.createFillPaint(this.element.fill, paths[index]);
                  this.canvas.drawShapeFromPath(null, fill, paths[index]);
               }
            }

            // Strokes run after all fills, so outlines are painted over the filled areas.
            for(index = 0; index < count; ++index) {
               if (!this.element.frameHandle.isNone()) {
                  this.canvas.strokePath(stroke, paths[index]);
               }
            }

            // The text is drawn before the restore, so it shares the mirroring applied to this
            // canvas.
            this.drawCurrent();
            this.canvas.restoreState();
         }
      }
   }
}
