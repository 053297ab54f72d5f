/*
 * Draws a curve step in two parts. First a straight line runs from the context's pathBuffer
 * position to arcStart, then drawRectangle is called on the box with the start and sweep angles,
 * both using the current pen.
 */
package app.render.portion;

import app.events.dispatch.BaseDrawingRecordPlayer;
import dispatch.CurveHandler;
import emf.render.state.EmfRenderContext;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;

public class TextRunPainter extends CurveHandler {
    public final RasterOpState handlerKey = new RasterOpState(this);

    @Override
    public void renderCurve(IntRectangle box, FloatPoint arcStart, float startAngle, float sweepAngle, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        // pathBuffer is converted to float coordinates for the line's start point.
        FloatPoint floatPoint = IntPoint.toFloatPoint(context.pathBuffer);
        floatPoint = floatPoint.duplicate();
        arcStart = arcStart.duplicate();
        // The connecting line is drawn first, then the angled shape on the box.
        graphics.drawLineF(context.getPen(), floatPoint, arcStart);
        graphics.drawRectangle(context.getPen(), box.duplicate(), startAngle, sweepAngle);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }
}
