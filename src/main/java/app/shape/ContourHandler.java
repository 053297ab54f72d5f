package app.shape;

import app.chart2.ArrayUtil;
import dispatch.BatchRunWriter;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.GraphicsPath;
import emf.render.state.EmfRenderContext;
import app.render.path.GroupShape;
import app.render.path.PathGroup;

public class ContourHandler extends BatchRunWriter {
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void submitRuns(GraphicsPath path, EmfRenderContext pctx) {
    // The path is converted with the flag false, as in ShapeHandler and ReceiverHandler.
    PathGroup shape = ArrayUtil.pathToGroup(path, false);
    GroupShape parent = (GroupShape)pctx.getSurface();
    ArrayUtil.attachGroup(parent, shape, pctx.getPen(), pctx);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
