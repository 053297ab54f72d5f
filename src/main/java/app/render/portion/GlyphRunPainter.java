/*
 * Draws a shape on a stretch command's box, passing the start and sweep angles and the context's
 * current pen to the surface's drawRectangle. getPlayer returns the RasterOpState that wraps this
 * painter.
 */
package app.render.portion;

import dispatch.StretchHandler;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;

public class GlyphRunPainter extends StretchHandler {
    /**
     * Built once for each painter around the painter itself; getPlayer returns this same object
     * every time.
     */
    public final RasterOpState handlerKey = new RasterOpState(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public void drawRectangleAt(IntRectangle box, float startAngle, float sweepAngle, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        Pen pen = context.getPen();
        // A copy of the box is what the surface receives.
        box = box.duplicate();
        graphics.drawRectangle(pen, box, startAngle, sweepAngle);
    }
}
