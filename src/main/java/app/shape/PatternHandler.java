/*
 * For a PortionHandler, reads the path's point-type array and its points separately. It builds a
 * PathGroup from them with the flag true and attaches it under the current surface with the
 * current pen.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.PortionHandler;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.GraphicsPath;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class PatternHandler extends PortionHandler {
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(this);

  @Override
  public void portionBody(GraphicsPath path, EmfRenderContext pctx) {
    // Unlike the pathToGroup handlers, types are fetched separately and passed alongside the point
    // array.
    int[] source = ArrayUtil.pathTypes(path);
    PathGroup shape = ArrayUtil.pathToGroupWithTypes(path.getPathPoints(), source, true);
    // The cast throws ClassCastException if the surface is not a GroupShape.
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
