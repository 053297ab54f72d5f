package app.chart;

import drawing.brush.Path2;
import app.layout.model.Bounds;

/** Element renderer whose shape path is the plain bounding rectangle. */
public class PathShape extends ElementRenderer {
   public PathShape(AbstractGraphicsContext theCanvas, float finishableX, float finishableY, ViewElement element) throws Exception {
      super(theCanvas, finishableX, finishableY, element);
   }

   @Override
   public Path2 createPath(Bounds going) {
      Path2 path = new Path2();
      path.addRect(going);
      return path;
   }
}
