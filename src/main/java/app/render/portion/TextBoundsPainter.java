package app.render.portion;

import dispatch.CellCommand;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;

public class TextBoundsPainter extends CellCommand {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public void cellBody(IntPoint paramIntPoint, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        IntPoint intPoint1 = paramEmfRenderContext.pathBuffer.duplicate();
        paramIntPoint = paramIntPoint.duplicate();
        graphics.drawLinePoints(paramEmfRenderContext.getPen(), intPoint1, paramIntPoint);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }
}
