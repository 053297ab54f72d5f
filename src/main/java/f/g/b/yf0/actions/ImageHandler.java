/*
 * Handles the DrawImageRecord3 record as a no-op: apply leaves the graphics state, context and
 * surface unchanged.
 */
package f.g.b.yf0.actions;

import render.node.PathHandler;
import emf.plus.records.DrawImageRecord3;
import svg.render.GraphicsState;
import svg.render.RenderContext;

public class ImageHandler extends PathHandler {

    @Override
    public void apply(DrawImageRecord3 action, GraphicsState state, RenderContext context) {
        // nothing to do for this record
    }
}
