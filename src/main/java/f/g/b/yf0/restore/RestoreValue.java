/*
 * Stores the current Graphics surface's brush into the state's clipPath when a
 * BeginContainerNoParamsRecord is applied.
 */
package f.g.b.yf0.restore;

import svg.render.GraphicsState;
import svg.render.RenderContext;
import app.drawing3.Graphics;
import emf.plus.records.BeginContainerNoParamsRecord;
import render.node.ElementHandler;

public class RestoreValue extends ElementHandler {
  @Override
  public void apply(BeginContainerNoParamsRecord rec, GraphicsState gstate, RenderContext ctx) {
    // The cast throws ClassCastException unless the surface is a Graphics.
    gstate.clipPath = ((Graphics)ctx.getSurface()).getBrush();
  }
}
