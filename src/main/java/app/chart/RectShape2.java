package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

public class RectShape2 extends BaseShape2 {
   @Override
   public Path2 createMatrix(Bounds bounds) {
      Path2 path = new Path2();
      path.setRect(bounds.x, bounds.y, bounds.width, bounds.height);
      return path;
   }

   public RectShape2(AbstractGraphicsContext context, float baseX, float baseY, ViewElement cell) {
      super(context, baseX, baseY, cell);
   }

   @Override
   public void drawContent(Bounds bounds) throws Exception {
      // The bounds go through DrawOps.adjustBounds before the base drawing.
      super.drawContent(DrawOps.adjustBounds(bounds));
   }
}
