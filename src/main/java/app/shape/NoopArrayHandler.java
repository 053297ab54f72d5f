/*
 * Flood-fill command whose prepareSources override leaves its points untouched. The class
 * otherwise only supplies a DefaultTransformer bound to itself.
 */
package app.shape;

import dispatch.FloodFillCommand;
import app.drawing3.FloatPoint;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;

public class NoopArrayHandler extends FloodFillCommand {
  /**
   * One instance per handler, returned by every getStrategy call.
   */
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }

  @Override
  public void prepareSources(FloatPoint[] start, EmfRenderContext pctx) {
    // Nothing is drawn for this record.
  }


}
