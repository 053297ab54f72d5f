/*
 * Draws an arc for one record. The low byte of the record's flags selects the pen, and the
 * record's rectangle, start angle and sweep angle go to drawPathInRect. The rectangle is copied
 * before the call.
 */
package app.render.ops;

import app.drawing3.Graphics;
import graphics.metafile.ArcRecord2;
import graphics.metafile.BaseRecord;
import app.render.state2.RenderContext;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;

/**
 * Operation handler: draws the arc of an {@link ArcRecord2} with the current pen.
 */
public class TextRunOp extends StepHandler {
  public final StepAdapter context = new OperandContext(this);

  @Override
  public void drawInner(BaseRecord record, RenderContext ctx) {
    ArcRecord2 arc = (ArcRecord2) record;
    ctx.selectPen(arc.getFlagsByte() & 0xFF);
    Graphics g = (Graphics) ctx.getSurface();
    g.drawPathInRect(ctx.getPen(), arc.rectData.toRectangle().copy(), arc.startAngle, arc.sweepAngle);
  }

  @Override
  public StepAdapter getState() {
    return context;
  }
}
