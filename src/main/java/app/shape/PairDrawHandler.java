/*
 * For a CellCommand, builds a line PathGroup from the context's pathBuffer point to the
 * destination point, both converted to float. The line is attached under the current surface with
 * the current pen.
 */
package app.shape;

import app.chart2.ArrayUtil;
import dispatch.CellCommand;
import app.drawing3.IntPoint;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class PairDrawHandler extends CellCommand {
  /**
   * Created once per handler and returned by getStrategy.
   */
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void cellBody(IntPoint dest, EmfRenderContext pctx) {
    // line from the current position to the destination point
    PathGroup shape = PathGroup.fromLine(IntPoint.toFloatPoint(pctx.pathBuffer).duplicate(),
      IntPoint.toFloatPoint(dest).duplicate());
    // pathBuffer is read but not updated here. The cast throws ClassCastException unless the
    // surface is a GroupShape.
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
