/*
 * Converts the path given to a CopyHandler into a PathGroup with the flag true. It then attaches
 * the group under the current surface with the current pen, using a DefaultTransformer as
 * strategy.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.CopyHandler;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.GraphicsPath;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class ClipHandler extends CopyHandler {
  /**
   * Created once per handler, bound to it, and returned by getStrategy.
   */
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void process(GraphicsPath path, EmfRenderContext pctx) {
    PathGroup shape = ArrayUtil.pathToGroup(path, true);
    // The cast throws ClassCastException if the surface is not a GroupShape.
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
