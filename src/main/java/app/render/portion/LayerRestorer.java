/*
 * Strokes the path stored in the context's backgroundPen field with the current pen. The surface
 * RenderState from getFont is saved before drawing and set back afterwards.
 */
package app.render.portion;

import dispatch.BoundsOnlyHandler;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.RenderState;

import app.geometry.model.BoundsOnlyRecord;

public class LayerRestorer extends BoundsOnlyHandler {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public void process(BoundsOnlyRecord record, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        RenderState renderState = graphics.getFont();
        // Both the path and the pen must be present; if either one is null, nothing is drawn.
        GraphicsPath graphicsPath = context.backgroundPen;
        if (graphicsPath != null && context.getPen() != null)
            graphics.drawPenPath(context
                    .getPen(), graphicsPath);
        // The state is restored whether or not the path was drawn.
        graphics.setFont(renderState);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }
}
