/*
 * Draws a curve for one record. The low byte of the record's flags selects the pen, and the
 * record's points, curve offset, segment count and tension go unchanged to drawCurveF. The pen
 * selection must come first, since getPen reads the pen it sets.
 */
package app.render.ops;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.CurveRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;

/**
 * Operation handler: draws the curve of a {@link CurveRecord} with the current pen.
 */
public class TextPositionOp extends StepHandler {
  public final StepAdapter context = new OperandContext(this);

  @Override
  public void drawInner(BaseRecord record, RenderContext ctx) {
    CurveRecord curve = (CurveRecord) record;
    ctx.selectPen(curve.getFlagsByte() & 0xFF);
    Graphics g = (Graphics) ctx.getSurface();
    g.drawCurveF(ctx.getPen(), ShapeConverter.toElementArray(curve.pointData), curve.curveOffset,
      curve.numSegments, curve.tension);
  }

  @Override
  public StepAdapter getState() {
    return context;
  }
}
