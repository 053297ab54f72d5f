/*
 * Handles a TextRecord by resolving a brush in the context from the record's y field. The only
 * other thing it does is supply a DefaultTransformer bound to itself.
 */
package app.shape;

import dispatch.TextRecordCommand;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.geometry.model.TextRecord;
import emf.render.state.EmfRenderContext;

public class ContainerHandler extends TextRecordCommand {
  /**
   * The same instance is returned by every getStrategy call.
   */
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(
    this);

  @Override
  public void process(TextRecord obj, EmfRenderContext pctx) {
    // The brush is resolved by index. No shape is drawn.
    pctx.resolveBrush(obj.y);
  }

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }


}
