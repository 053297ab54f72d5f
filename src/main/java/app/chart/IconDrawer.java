/*
 * Draws an arrow with a head at each end and a curled twist in the middle, fitted to the element's
 * bounds at the renderer's origin. The outline is built from sixteen computed points and two arcs,
 * then filled with the element's fill. The fold behind the twist is filled with a texture: the
 * outline's fill is rendered into a bitmap, and the fold area is copied out with every colour
 * channel darkened to 85%. The outline, the fold and a short edge line are stroked only when the
 * element has a line. All drawing sits between saveState and restoreState.
 */
package app.chart;

import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.RasterCanvas;
import app.layout.model.TextureBrush;
import drawing.brush.Path2;
import f.g.a.mc.draw.PageStyle;
import f.g.a.mc.draw.StyleSource;

public class IconDrawer extends ElementRenderer {
   @Override
   public void draw() throws Exception {
      float x = this.originX;
      float y = this.originY;
      float w = this.element.getBounds().width;
      float h = this.element.getBounds().height;
      float midX = w / 2.0F + x;
      // Sizes scale with the box. With h = 100 the arrow band is 84 high, step is 16.8, head
      // length is 50.4 and the half band is 42.
      float arrowHeight = 0.84F * h;
      float step = 0.2F * arrowHeight;
      float headLength = 0.6F * arrowHeight;
      float curlWidth = 0.06F * w;
      float halfArrow = arrowHeight / 2.0F;
      FloatPoint point1 = new FloatPoint(x, y + halfArrow);
      float headX = x + headLength;
      FloatPoint point2 = new FloatPoint(headX, y);
      float shaftTop = y + step;
      FloatPoint point3 = new FloatPoint(headX, shaftTop);
      FloatPoint point4 = new FloatPoint(midX, shaftTop);
      float halfCurl = curlWidth / 2.0F;
      float curlRight = midX + halfCurl;
      FloatPoint point5 = new FloatPoint(curlRight, 1.25F * step + y);
      float shaftBottom = step * 2.0F + y;
      FloatPoint point6 = new FloatPoint(curlRight, shaftBottom);
      float right = x + w;
      float rightHeadX = right - headLength;
      FloatPoint point7 = new FloatPoint(rightHeadX, shaftBottom);
      float bottom = h + y;
      FloatPoint point8 = new FloatPoint(rightHeadX, bottom - arrowHeight);
      FloatPoint point9 = new FloatPoint(right, bottom - halfArrow);
      FloatPoint point10 = new FloatPoint(rightHeadX, bottom);
      float lowerShaftBottom = bottom - step;
      FloatPoint point11 = new FloatPoint(rightHeadX, lowerShaftBottom);
      FloatPoint point12 = new FloatPoint(midX, lowerShaftBottom);
      float curlLeft = midX - halfCurl;
      float lowerCurlY = bottom - 1.5F * step;
      FloatPoint point13 = new FloatPoint(curlLeft, lowerCurlY);
      float arrowBottom = y + arrowHeight;
      float upperShaftBottom = arrowBottom - step;
      FloatPoint point14 = new FloatPoint(curlLeft, upperShaftBottom);
      FloatPoint point15 = new FloatPoint(headX, upperShaftBottom);
      FloatPoint point16 = new FloatPoint(headX, arrowBottom);
      float curlHeight = step / 2.0F;
      float curlBottom = shaftTop + curlHeight;
      // The state saved here is restored at the end of the method, after both fills and any
      // strokes.
      this.canvas.saveState();
      Path2 outline = new Path2();
      outline.addPoints(new FloatPoint[]{point1, point2, point3, point4});
      // The upper curl is the quarter of the curl ellipse from -90 to 0 degrees, linking the upper
      // shaft at point4 to point5. The lower curl does the same from 90 degrees between point12
      // and point13.
      outline.addArc(curlLeft, shaftTop, curlWidth, curlHeight, -90.0F, 90.0F);
      outline.addPoints(new FloatPoint[]{point5, point6, point7, point8, point9, point10, point11, point12});
      outline.addArc(curlLeft, lowerCurlY, curlWidth, curlHeight, 90.0F, 90.0F);
      outline.addPoints(new FloatPoint[]{point13, point14, point15, point16});
      outline.close();
      Brush fill = LabelLayout.createFillPaint(this.element.fill, outline);
      this.canvas.drawShapeFromPath(null, fill, outline);
      Path2 fold = new Path2();
      // The fold is two stacked arcs of the same curl ellipse, closed by a quadratic curve that
      // passes by the middle x and ends at point6.
      fold.addArc(curlLeft, shaftTop, curlWidth, curlHeight, 0.0F, 90.0F);
      fold.addArc(curlLeft, curlBottom, curlWidth, curlHeight, -90.0F, -180.0F);
      float foldY = point6.y;
      fold.quadTo(midX, foldY, point6.x, foldY);
      fold.close();
      Bounds outlineBounds = CellsUtils.toBoundsFromRect(outline);
      Bounds foldBounds = CellsUtils.toBoundsFromRect(fold);
      // Both bitmaps are sized to their path bounds, rounded to the nearest pixel.
      Bitmap2 source = new Bitmap2((int)(outlineBounds.getWidth() + 0.5), (int)(outlineBounds.getHeight() + 0.5), 2498570);
      Bitmap2 shaded = new Bitmap2((int)(foldBounds.width + 0.5), (int)(foldBounds.height + 0.5), 2498570);
      // render the fill into a bitmap so the folded part can reuse a darker copy of it
      RasterCanvas raster = RasterCanvas.fromImage(source);
      try {
         StyleSource styleSource = (StyleSource)(StyleSource.class.isInstance(fill)?fill:null);
         // When the fill brush is a StyleSource, its style is drawn instead of the brush itself.
         raster.draw(styleSource != null?styleSource.getStyle():fill, outlineBounds);
      } finally {
         raster.dispose();
      }

      // The fold's origin is rounded to whole pixels, and source pixels are read at those offsets
      // so the shading copies the fill that lies under the fold.
      int offsetX = (int)(foldBounds.x + 0.5);
      int offsetY = (int)(foldBounds.y + 0.5);

      for(int pixelX = offsetX; pixelX < shaded.getWidth() + offsetX; ++pixelX) {
         for(int pixelY = offsetY; pixelY < shaded.getHeight() + offsetY; ++pixelY) {
            Color2 pixel = source.getPixel(pixelX, pixelY);
            // Alpha is kept and each colour channel is scaled by 0.85 and truncated, so red 200
            // becomes 170 and red 255 becomes 216.
            shaded.setPixel(pixelX - offsetX, pixelY - offsetY, Color2.fromArgb(pixel.alpha() & 255, (int)((pixel.redComponent() & 255) * 0.85), (int)((pixel.greenComponent() & 255) * 0.85), (int)((pixel.blueComponent() & 255) * 0.85)));
         }
      }

      TextureBrush texture = new TextureBrush(shaded);
      this.canvas.drawShapeFromPath(null, texture, fold);
      if(!this.element.line.isNone()) {
         PageStyle stroke = LabelLayout.createDefaultStroke(this.element.line);
         this.canvas.strokePath(stroke, outline);
         this.canvas.strokePath(stroke, fold);
         // The extra line runs down the curl's left edge, from a quarter step above point6 to
         // point14.
         float lineX = point14.x;
         this.canvas.strokeLine(stroke, lineX, point6.y - step / 4.0F, lineX, point14.y);
      }

      this.canvas.restoreState();
   }

   public IconDrawer(AbstractGraphicsContext context, float originX, float originY, ViewElement entry) throws Exception {
      super(context, originX, originY, entry);
   }
}
