/*
 * Turns the point array of an ArrayLinkCommand into a PathGroup built with the flag true. It then
 * attaches that group under the current surface with the current pen.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.ArrayLinkCommand;
import app.drawing3.IntPoint;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class BlockHandler extends ArrayLinkCommand {
  /**
   * Created once per handler, bound to this handler, and returned by getStrategy on every call.
   */
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(this);

  @Override
  public void arrayLinkBody(IntPoint[] x, EmfRenderContext pctx) {
    PathGroup shape = ArrayUtil.pointListToGroup(ArrayUtil.toPointList(x), true);
    // The cast throws ClassCastException unless the surface is a GroupShape.
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
