/*
 * On a DrawImageRecord3, asks the current Graphics surface to create a gradient brush from copies
 * of the record's destination and source rectangles and its page unit. The result is stored in the
 * state's clipPath.
 */
package f.g.b.yf0.restore;

import svg.render.GraphicsState;
import svg.render.RenderContext;
import app.drawing3.Graphics;
import emf.plus.records.DrawImageRecord3;
import render.node.PathHandler;

public class ComputeResult extends PathHandler {
  @Override
  public void apply(DrawImageRecord3 record, GraphicsState state, RenderContext ctx) {
    // The surface must be a Graphics, or the cast throws ClassCastException.
    Graphics graphics = (Graphics)ctx.getSurface();
    // a page unit of 0 is replaced by unit 2
    state.clipPath = graphics.createGradientBrush(record.destRect.toRectangle().copy(),
      record.srcRect.toRectangle().copy(),
      record.getPageUnit() == 0 ? 2 : record.getPageUnit());
  }
}
