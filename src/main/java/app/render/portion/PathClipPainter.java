/*
 * Handles a span command by stroking the given graphics path with the context's current pen.
 * getPlayer returns the RasterOpState that wraps this painter.
 */
package app.render.portion;

import dispatch.SpanHandler;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.graphics.brush.GraphicsPath;
import app.drawing3.Pen;

public class PathClipPainter extends SpanHandler {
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
    public void process(GraphicsPath path, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        Pen pen = context.getPen();
        // The pen is not checked for null before it is passed on.
        graphics.drawPenPath(pen, path);
    }
}
