/*
 * Draws a bevelled frame: four trapezoid sides between the outer rectangle and an inset inner one,
 * plus the inner face. The inset comes from the first transformMatrix entry as a fraction of 21600
 * and scales with the height. The sides are filled with gradient brushes at three strengths and
 * then outlined. The cell content is drawn inside the inner rectangle, all between saveState and
 * restoreState.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;
import java.util.ArrayList;

public class FramePath extends BaseShape2 {
   @Override
   public void drawDecorations() throws Exception {
      this.canvas.saveState();
      float x = this.baseX;
      float y = this.baseY;
      float width = this.cell.getRect().width;
      float height = this.cell.getRect().height;
      PageStyle pageStyle = ShapeFactory.createPageStyle(this.cell.frameHandle);
      float inset = 0.125F;
      ArrayList entries = this.cell.transformMatrix.items;
      if (entries.size() > 0) {
         // Without entries the inset is 0.125 of the height. With an entry, its value after
         // ByteUtil.toFloat is divided by 21600, so 2700 also gives 0.125.
         inset = ByteUtil.toFloat(Integer.valueOf(((Attribute2)entries.get(0)).value)) / 21600.0F;
      }

      // The inset is scaled by height only but applied on both axes. For height 80 and width 120
      // it is 10, so the inner rectangle starts 10 in from each edge and measures 100 by 60.
      inset *= height;
      FloatPoint topLeft = new FloatPoint(x, y);
      FloatPoint topRight = new FloatPoint(x + width, y);
      FloatPoint bottomRight = new FloatPoint(x + width, y + height);
      FloatPoint bottomLeft = new FloatPoint(x, y + height);
      FloatPoint innerTopLeft = new FloatPoint(x + inset, y + inset);
      FloatPoint innerTopRight = new FloatPoint(x + width - inset, y + inset);
      FloatPoint innerBottomRight = new FloatPoint(x + width - inset, y + height - inset);
      FloatPoint innerBottomLeft = new FloatPoint(x + inset, y + height - inset);
      // Each side runs from outer corner to outer corner and back along the inner edge, so the
      // four sides and the face tile the rectangle without overlap.
      FloatPoint[] topSide = new FloatPoint[]{topLeft, topRight, innerTopRight, innerTopLeft};
      FloatPoint[] rightSide = new FloatPoint[]{topRight, bottomRight, innerBottomRight, innerTopRight};
      FloatPoint[] bottomSide = new FloatPoint[]{bottomRight, bottomLeft, innerBottomLeft, innerBottomRight};
      FloatPoint[] leftSide = new FloatPoint[]{bottomLeft, topLeft, innerTopLeft, innerBottomLeft};
      FloatPoint[] face = new FloatPoint[]{innerTopLeft, innerTopRight, innerBottomRight, innerBottomLeft};
      Path2 facePath = CellsCalculations.createFromArray(face);
      Bounds bounds = new Bounds(x, y, width, height);
      // Top and left share the full-strength brush; right gets 0.6 and bottom 0.8.
      Brush darkBrush = ShapeFactory.createGradientBrush(this.cell.resizeHandle, bounds, 0.6F, 0.0F);
      Brush mediumBrush = ShapeFactory.createGradientBrush(this.cell.resizeHandle, bounds, 0.8F, 0.0F);
      Brush lightBrush = ShapeFactory.createGradientBrush(this.cell.resizeHandle, bounds, 1.0F, 0.0F);
      Brush faceBrush = ShapeFactory.createPathBrush(this.cell.resizeHandle, facePath);
      // Fills are skipped when resizeHandle is empty, while the outlines depend only on
      // frameHandle.
      if (!this.cell.resizeHandle.isEmpty()) {
         this.canvas.drawPolyline(lightBrush, topSide);
         this.canvas.drawPolyline(darkBrush, rightSide);
         this.canvas.drawPolyline(mediumBrush, bottomSide);
         this.canvas.drawPolyline(lightBrush, leftSide);
         this.canvas.drawPolyline(faceBrush, face);
      }

      if (!this.cell.frameHandle.isFinished()) {
         this.canvas.strokePolyline(pageStyle, topSide);
         this.canvas.strokePolyline(pageStyle, rightSide);
         this.canvas.strokePolyline(pageStyle, bottomSide);
         this.canvas.strokePolyline(pageStyle, leftSide);
         this.canvas.strokePolyline(pageStyle, face);
      }

      super.drawContent(new Bounds(innerTopLeft.x, innerTopLeft.y, innerTopRight.x - innerTopLeft.x, innerBottomLeft.y - innerTopLeft.y));
      this.canvas.restoreState();
   }

   public FramePath(AbstractGraphicsContext context, float baseX, float baseY, ViewElement cell) {
      super(context, baseX, baseY, cell);
   }
}
