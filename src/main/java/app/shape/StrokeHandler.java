/*
 * Turns a ChainStepCommand's integer points into a point list and then into a PathGroup built with
 * the flag false. The group is attached under the current surface with the current pen.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.ChainStepCommand;
import app.drawing3.IntPoint;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class StrokeHandler extends ChainStepCommand {
  /**
   * One DefaultTransformer bound to this handler, returned by getStrategy.
   */
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(this);

  @Override
  public void chainStepBody(IntPoint[] left, EmfRenderContext pctx) {
    PathGroup shape = ArrayUtil.pointListToGroup(ArrayUtil.toPointList(left), false);
    // The cast throws ClassCastException if the surface is not a GroupShape.
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
