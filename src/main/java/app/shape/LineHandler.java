/*
 * Converts a ShrinkCommand's integer rectangle to a RectangleF and builds a rectangle PathGroup
 * from a copy of it. The group is attached under the current GroupShape surface with the current
 * pen.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.ShrinkCommand;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class LineHandler extends ShrinkCommand {
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void shrinkBody(IntRectangle rect, EmfRenderContext pctx) {
    IntRectangle area = rect;
    RectangleF rectangle = RectangleF.fromRect(area);
    // The PathGroup receives a copy, so it holds its own RectangleF rather than the one built just
    // above.
    PathGroup shape = PathGroup.fromRect(rectangle.copy());
    // The cast throws ClassCastException unless the surface is a GroupShape.
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
