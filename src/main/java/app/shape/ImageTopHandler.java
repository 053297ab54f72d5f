/*
 * On a BoundsRecord2, closes the current figure of the context's backgroundPen path. That path is
 * then converted with the flag false and attached under the current surface with the current pen.
 * When backgroundPen is null, nothing is drawn and the record's fields are ignored.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.BoundsRecord2Handler;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.GraphicsPath;
import app.geometry.model.BoundsRecord2;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class ImageTopHandler extends BoundsRecord2Handler {
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void process(BoundsRecord2 obj, EmfRenderContext pctx) {
    GraphicsPath path = pctx.backgroundPen;
    if (path != null) {
      // The figure is closed before conversion so the group reflects the closed figure. The path
      // closed is the one held by the context.
      path.closeFigure();
      PathGroup shape = ArrayUtil.pathToGroup(path, false);
      // The cast throws ClassCastException if the surface is not a GroupShape.
      GroupShape parent = (GroupShape)pctx.getSurface();
      ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
    }
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
