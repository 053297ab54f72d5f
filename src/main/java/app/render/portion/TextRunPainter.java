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
    public void renderCurve(IntRectangle paramIntRectangle, FloatPoint paramFloatPoint, float paramFloat1, float paramFloat2, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        FloatPoint floatPoint = IntPoint.toFloatPoint(paramEmfRenderContext.pathBuffer);
        floatPoint = floatPoint.duplicate();
        paramFloatPoint = paramFloatPoint.duplicate();
        graphics.drawLineF(paramEmfRenderContext.getPen(), floatPoint, paramFloatPoint);
        graphics.drawRectangle(paramEmfRenderContext.getPen(), paramIntRectangle.duplicate(), paramFloat1, paramFloat2);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }
}
