/*
 * For an EllipseCommand, converts the integer rectangle to a RectangleF. It builds a pie-shaped
 * PathGroup from a copy of that rectangle and the start and sweep angles, then attaches the pie
 * under the current surface with the current pen.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.EllipseCommand;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class OffsetHandler extends EllipseCommand {
  /**
   * Created once per handler, bound to it, and returned by getStrategy.
   */
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void process(IntRectangle body, float startAngle, float sweepAngle, EmfRenderContext pctx) {
    IntRectangle area = body;
    // The angles pass through unchanged. Only the rectangle is converted to float.
    PathGroup shape = ArrayUtil.createPie(RectangleF.fromRect(area).copy(), startAngle,
      sweepAngle);
    // The cast throws ClassCastException if the surface is not a GroupShape.
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
