/*
 * Gradient-fill handler whose process override ignores the ClipRegionRecord2 entirely. Apart from
 * that, the class only supplies a DefaultTransformer bound to itself.
 */
package app.shape;

import dispatch.GradientFillHandler;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.geometry.model.ClipRegionRecord2;
import emf.render.state.EmfRenderContext;

public class EmptyHandler extends GradientFillHandler {
  /**
   * Created once per handler and returned by getStrategy.
   */
  public final BaseDrawingRecordPlayer strategy = new DefaultTransformer(this);

  @Override
  public BaseDrawingRecordPlayer getStrategy() {
    return strategy;
  }

  @Override
  public void process(ClipRegionRecord2 obj, EmfRenderContext pctx) {
    // Nothing is drawn for this record.
  }


}
