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
      // The base drawing gets a copy of the bounds, so it may change them freely.
      super.drawContent(WidgetPainter.copyBounds(bounds));
   }
}
