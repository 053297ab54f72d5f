/*
 * Handles a clip command by filling the given graphics path with the context's current brush
 * through fillWithPen. getPlayer returns the RasterOpState that wraps this painter.
 */
package app.render.portion;

import dispatch.ClipCommand;

import app.events.dispatch.BaseDrawingRecordPlayer;
import app.drawing3.Transformable;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.graphics.brush.GraphicsPath;

public class ClipPathPainter extends ClipCommand {
    /**
     * Built once for each painter around the painter itself; getPlayer returns this same object
     * every time.
     */
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public void clipBody(GraphicsPath path, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        Transformable brush = context.getBrush();
        // The brush goes to fillWithPen without a null check, unlike PathFillPainter, which checks
        // first.
        graphics.fillWithPen(brush, path);
    }
}
