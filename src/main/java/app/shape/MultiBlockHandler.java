/*
 * Turns a PathStrokeCommand's integer points into a point list and then into a PathGroup built
 * with the flag true. The group is attached under the current surface with the current pen.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.PathStrokeCommand;
import app.drawing3.IntPoint;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class MultiBlockHandler extends PathStrokeCommand {
  /**
   * A single DefaultTransformer bound to this handler, returned by getStrategy.
   */
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void strokePathBody(IntPoint[] points, EmfRenderContext pctx) {
    PathGroup shape = ArrayUtil.pointListToGroup(ArrayUtil.toPointList(points), true);
    // The cast throws ClassCastException unless the surface is a GroupShape.
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
