/*
 * Handles a cell command by drawing a line with the current pen, from the position held in the
 * context's pathBuffer to the given point. getPlayer returns the RasterOpState that wraps this
 * painter.
 */
package app.render.portion;

import dispatch.CellCommand;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;

public class TextBoundsPainter extends CellCommand {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public void cellBody(IntPoint point, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        // Both end points are copied, so neither pathBuffer nor the caller's point is passed to
        // the surface directly.
        IntPoint intPoint1 = context.pathBuffer.duplicate();
        point = point.duplicate();
        // The pen is not checked for null before it is passed on.
        graphics.drawLinePoints(context.getPen(), intPoint1, point);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }
}
