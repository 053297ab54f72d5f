/*
 * Copies the current Graphics surface's font into the given state's strokePaint. The stack index
 * record itself is not read.
 */
package f.g.b.yf0.restore;

import svg.render.GraphicsState;
import svg.render.RenderContext;
import app.drawing3.Graphics;
import emf.plus.records.StackIndexRecord;
import render.node.StackHandler;

public class ReadTail extends StackHandler {
  @Override
  public void apply(StackIndexRecord rec, GraphicsState gstate, RenderContext ctx) {
    // The cast throws ClassCastException unless the surface is a Graphics.
    Graphics graphics = (Graphics)ctx.getSurface();
    gstate.strokePaint = graphics.getFont();
  }
}
