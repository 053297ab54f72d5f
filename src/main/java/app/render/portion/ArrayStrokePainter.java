/*
 * Handles a linked-path command by filling the polygon through its points with the context's
 * current pen. getPlayer returns the RasterOpState that wraps this painter.
 */
package app.render.portion;

import dispatch.LinkedPathCommand;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;

public class ArrayStrokePainter extends LinkedPathCommand {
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
    public void linkedPathBody(IntPoint[] points, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        // The pen is read directly from the context and passed on without a null check.
        graphics.fillPolygon(context.getPen(), points);
    }
}
