package app.render.portion;

import dispatch.ArrayLinkCommand;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;

public class ArrayFillPainter extends ArrayLinkCommand {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public void arrayLinkBody(IntPoint[] paramArrayOfIntPoint, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        if (paramEmfRenderContext.getBrush() != null) {
            boolean bool = (paramEmfRenderContext.brushHandle == 1L);
            graphics.fillPolygonWithMode(paramEmfRenderContext.getBrush(), paramArrayOfIntPoint, bool ? 0 : 1);
        }
        if (paramEmfRenderContext.getPen() != null)
            graphics.drawCurve(paramEmfRenderContext.getPen(), paramArrayOfIntPoint);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }
}
