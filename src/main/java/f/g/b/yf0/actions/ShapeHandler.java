/*
 * Handles a begin-container record without parameters as a no-op, so the surface and graphics
 * state stay as they were.
 */
package f.g.b.yf0.actions;

import render.node.ElementHandler;
import emf.plus.records.BeginContainerNoParamsRecord;
import svg.render.GraphicsState;
import svg.render.RenderContext;

public class ShapeHandler extends ElementHandler {
    @Override
    public void apply(BeginContainerNoParamsRecord action, GraphicsState state, RenderContext context) {
        // nothing to do for this record
    }
}
