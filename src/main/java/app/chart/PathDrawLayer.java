/*
 * Draws an element as outline paths from a small fixed guide table scaled to the element's bounds,
 * then draws the element's text through the base renderer. computeSegments can be called on its
 * own to get the paths for any bounds.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;
import f.g.a.mc.draw.PageStyle;

public class PathDrawLayer extends ElementRenderer {
   public PathDrawLayer(AbstractGraphicsContext context, float x, float y, ViewElement options) throws Exception {
      super(context, x, y, options);
   }

   public static Path2[] computeSegments(ViewElement options, Bounds bounds) {
      // No adjust tags are given and the two guides and two ranges are fixed, so the resulting
      // paths depend only on the bounds passed in.
      DrawingLayer layer = new DrawingLayer(new Tag[0], new GuideDef[]{new GuideDef("", (byte) 0, -27273042329602L, 1L, 2L, true), new GuideDef("", (byte) 0, -27273042329603L, 1L, 2L, true)}, null, null, new SharedStringData[0], new LongRange(-27273042329608L, -27273042329609L), new LongRange(-27273042329610L, -27273042329611L));
      layer.loadStyle(0);
      return layer.buildPaths(bounds.x, bounds.y, bounds.width, bounds.height);
   }

   @Override
   public void draw() throws Exception {
      float startX = this.startX;
      float startY = this.startY;
      float width = this.element.getBounds().width;
      float height = this.element.getBounds().height;
      Bounds bounds = new Bounds(startX, startY, width, height);
      Path2[] paths = computeSegments(this.element, bounds);
      int count = paths.length;
      // With no paths, neither the outline nor the text is drawn.
      if (count > 0) {
         this.canvas.saveState();
         if (this.canvas == null) {
            throw null;
         } else {
            Path2 outline = new Path2();
            outline.setBounds(bounds);
            LabelLayout.createFillPaint(this.element.fill, outline);
            PageStyle stroke = LabelLayout.createDefaultStroke(this.element.frameHandle);

            // Each path is stroked with the same stroke when the frame is visible. Nothing in this
            // loop fills them.
            for(int index = 0; index < count; ++index) {
               if (!this.element.frameHandle.isNone()) {
                  this.canvas.strokePath(stroke, paths[index]);
               }
            }

            // The base text drawing runs inside the saved state, before it is restored.
            super.drawCurrent();
            this.canvas.restoreState();
         }
      }
   }
}
