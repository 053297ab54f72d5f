/*
 * Turns a PointLineCommand's float points into a PathGroup with floatPointsToGroup. It then
 * attaches the group under the current surface with the current pen, using a DefaultTransformer as
 * strategy.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.PointLineCommand;
import app.drawing3.FloatPoint;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class ElementsHandler extends PointLineCommand {
  /**
   * One instance bound to this handler, returned by getStrategy.
   */
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void pointLineBody(FloatPoint[] expansion, EmfRenderContext pctx) {
    PathGroup shape = ArrayUtil.floatPointsToGroup(expansion);
    // The cast throws ClassCastException unless the surface is a GroupShape.
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
