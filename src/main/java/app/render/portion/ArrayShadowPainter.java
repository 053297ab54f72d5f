/*
 * Handles a marker command by filling the polygon through its points with the context's current
 * pen on the surface. getPlayer returns the RasterOpState that wraps this painter.
 */
package app.render.portion;

import dispatch.MarkerCommand;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.Pen;

public class ArrayShadowPainter extends MarkerCommand {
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
    public void markerBody(IntPoint[] points, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        Pen pen = context.getPen();
        // Fills with the pen rather than a brush; the pen is passed on without a null check.
        graphics.fillPolygon(pen, points);
    }
}
