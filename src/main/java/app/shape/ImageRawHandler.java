/*
 * Supplies the target transform for a TargetCommand by asking the render context to build one. It
 * uses a DefaultTransformer bound to itself as strategy.
 */
package app.shape;

import dispatch.TargetCommand;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.AffineMatrix;
import emf.render.state.EmfRenderContext;

public class ImageRawHandler extends TargetCommand {
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }

  @Override
  public AffineMatrix targetBody(EmfRenderContext pctx) {
    // Built from the context's state at the moment the record is played.
    return pctx.buildTransform();
  }

}
