package app.render.portion;

import dispatch.StretchHandler;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;

public class GlyphRunPainter extends StretchHandler {
    public final RasterOpState handlerKey = new RasterOpState(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public void drawRectangleAt(IntRectangle paramIntRectangle, float paramFloat1, float paramFloat2, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        Pen pen = paramEmfRenderContext.getPen();
        paramIntRectangle = paramIntRectangle.duplicate();
        graphics.drawRectangle(pen, paramIntRectangle, paramFloat1, paramFloat2);
    }
}
