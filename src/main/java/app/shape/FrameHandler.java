/*
 * On a BoundsOnlyRecord, closes the current figure of the context's backgroundPen path. That path
 * is then converted with the flag false and attached under the current surface with the current
 * pen. When backgroundPen is null, nothing happens and the record's own fields are never read.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.BoundsOnlyHandler;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.GraphicsPath;
import app.geometry.model.BoundsOnlyRecord;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class FrameHandler extends BoundsOnlyHandler {
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void process(BoundsOnlyRecord obj, EmfRenderContext pctx) {
    GraphicsPath path = pctx.backgroundPen;
    if (path != null) {
      // The figure is closed before conversion, so the group is built from the closed figure. The
      // path closed is the object the context holds.
      path.closeFigure();
      PathGroup shape = ArrayUtil.pathToGroup(path, false);
      // The cast throws ClassCastException unless the surface is a GroupShape.
      GroupShape parent = (GroupShape)pctx.getSurface();
      ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
    }
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
