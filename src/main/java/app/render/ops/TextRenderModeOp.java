/*
 * Draws each rectangle of one record. The low byte of the record's flags selects the pen in the
 * context. The record's rectangles are then converted by ShapeConverter and drawn in a single
 * drawRectangles call with that pen.
 */
package app.render.ops;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.RectArrayRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;

/**
 * Operation handler: draws the rectangles of a {@link RectArrayRecord} with the current pen.
 */
public class TextRenderModeOp extends StepHandler {
  public final StepAdapter context = new OperandContext(this);

  @Override
  public void drawInner(BaseRecord record, RenderContext ctx) {
    RectArrayRecord rectArray = (RectArrayRecord) record;
    ctx.selectPen(rectArray.getFlagsByte() & 0xFF);
    Graphics g = (Graphics) ctx.getSurface();
    g.drawRectangles(ctx.getPen(), ShapeConverter.toBindingArray(rectArray.rects));
  }

  @Override
  public StepAdapter getState() {
    return context;
  }
}
