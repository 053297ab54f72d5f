/*
 * Turns a record holding several polylines into one path with each polyline closed as its own
 * figure. If the context has a background active, the path is merged into the background brush;
 * otherwise it goes to the subclass through submitChars. needsDraw returns true exactly when no
 * background is active, matching the branch drawSurface takes.
 */
package dispatch;

import app.drawing3.FloatPoint;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.PolylineRecord2;
import app.geometry.model.RecordHeader;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import emf.render.state.EmfRenderContext;

public abstract class BatchCharWriter extends DelegatingRenderer {

  @Override
  public void drawSurface(final RecordHeader record, final EmfRenderContext context) {
    final PolylineRecord2 p = (PolylineRecord2)record;
    final GraphicsPath path = new GraphicsPath(context.brushHandle == 1 ? 0 : 1);
    int offset = 0;

    // count is read as an unsigned 32-bit number of figures, and counts[i] is the number of points
    // in figure i. offset walks the flat points array, so counts {3,4} takes points 0-2, then
    // points 3-6, and ends at 7.
    for (int i = 0; i < (p.count & 0xFFFFFFFFL); i++) {
      final int num = (int)p.counts[i];
      final FloatPoint[] pts = (FloatPoint[])SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), num));

      for (int c = 0; c < num; c++) {
        p.points[offset + c].toPoint().copyTo(pts[c]);
      }

      path.addLines(pts);
      // Closing after each addLines keeps figures separate, so no edge joins the end of one
      // polyline to the start of the next.
      path.closeLastFigure();
      offset += num;
    }

    if (context.hasBackground()) {
      context.backgroundBrush.addPath(path, false);
    } else {
      submitChars(path, context);
    }
  }

  @Override
  public boolean needsDraw(final RecordHeader record, final EmfRenderContext context) {
    return !context.hasBackground();
  }

  public abstract void submitChars(final GraphicsPath path, final EmfRenderContext context);
}
