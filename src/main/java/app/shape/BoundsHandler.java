/*
 * Builds a PathGroup from an ArrayCellCommand's point offsets with pointsToGroup. It then attaches
 * the group under the current surface with the current pen, and uses a DefaultTransformer as its
 * strategy.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.ArrayCellCommand;
import app.drawing3.IntPoint;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class BoundsHandler extends ArrayCellCommand {
  /**
   * A single instance bound to this handler, returned by getStrategy.
   */
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void arrayCellBody(IntPoint[] offsets, EmfRenderContext pctx) {
    PathGroup shape = ArrayUtil.pointsToGroup(offsets);
    // The surface must be a GroupShape, or the cast throws ClassCastException.
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
