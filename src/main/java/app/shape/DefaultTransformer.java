/*
 * Record player used by the shape handlers. drawRecord and execute do nothing, and applyRop2
 * decides from the context's polyFillMode, pen and brush whether to forward the record to the
 * drawRecordKey handler's drawSurface.
 */
package app.shape;

import app.events.dispatch.BaseDrawingRecordPlayer;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class DefaultTransformer extends BaseDrawingRecordPlayer {
  @Override
  public void drawRecord(RecordHeader recordHeader, EmfRenderContext pctx) {
  }

  @Override
  public void execute(RecordHeader recordHeader, EmfRenderContext pctx) {
  }

  @Override
  public void applyRop2(RecordHeader record, EmfRenderContext ctx) {
    // Because || short-circuits, needsDraw is consulted only when mode is neither 11 nor 13 and a
    // pen or brush is set. In that case the record is drawn only when needsDraw returns false.
    int mode = ctx.polyFillMode;
    // mode 11 never draws; mode 13, or no pen and no brush, always draws
    if (mode != 11 && (mode == 13 || ctx.getPen() == null && ctx.getBrush() == null
        || !this.shouldApplyRop2Key.handler.needsDraw(record, ctx))) {
      drawRecordKey.handler.drawSurface(record, ctx);
    }
  }

  /**
   * The handlers in this package pass themselves here, so the base class plays records back
   * through them.
   */
  public DefaultTransformer(DelegatingRenderer renderer) {
    super(renderer);
  }

}
