/*
 * Builds a PathGroup from a PolyPointFillHandler's integer points with pointsToGroup. It then
 * attaches the group under the current surface with the current pen, using a DefaultTransformer as
 * strategy.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.PolyPointFillHandler;
import app.drawing3.IntPoint;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class ListBoundsHandler extends PolyPointFillHandler {
  /**
   * Created once per handler, bound to it, and returned by getStrategy.
   */
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void process(IntPoint[] offsets, EmfRenderContext pctx) {
    PathGroup shape = ArrayUtil.pointsToGroup(offsets);
    // The cast throws ClassCastException if the surface is not a GroupShape.
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
