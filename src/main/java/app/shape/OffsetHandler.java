package app.shape;

import app.chart2.ArrayUtil;
import app.graphics.vector.emf.dispatch.RadiusRectCommand;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class OffsetHandler extends RadiusRectCommand {
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void roundRectBody(IntRectangle body, float cornerWidth, float cornerHeight, EmfRenderContext pctx) {
    IntRectangle area = body;
    // The corner width and height pass through unchanged. Only the rectangle is converted to
    // float.
    PathGroup shape = ArrayUtil.roundRectToGroup(RectangleF.fromRect(area).copy(), cornerWidth,
      cornerHeight);
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
