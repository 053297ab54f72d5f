package app.render.portion;

import dispatch.FillRectCommand;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;

public class LinePainter extends FillRectCommand {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public void fillRectBody(IntRectangle paramIntRectangle, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        if (paramEmfRenderContext.getBrush() != null)
            graphics.fillEllipseSize(paramEmfRenderContext.getBrush(), paramIntRectangle.duplicate());
        if (paramEmfRenderContext.getPen() != null)
            graphics.drawPathSizeOnly(paramEmfRenderContext.getPen(), paramIntRectangle.duplicate());
    }
}
