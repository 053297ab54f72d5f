/*
 * Converts the path given to a PolyRecordHandler into a PathGroup with the flag false. It then
 * attaches the group under the current surface with the current pen, using a DefaultTransformer as
 * strategy.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.PolyRecordHandler;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.GraphicsPath;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class ReceiverHandler extends PolyRecordHandler {
  /**
   * One DefaultTransformer bound to this handler, returned by getStrategy.
   */
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void process(GraphicsPath path, EmfRenderContext pctx) {
    PathGroup shape = ArrayUtil.pathToGroup(path, false);
    // The cast throws ClassCastException unless the surface is a GroupShape.
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
