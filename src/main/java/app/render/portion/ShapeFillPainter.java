package app.render.portion;

import dispatch.ShrinkCommand;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;

public class ShapeFillPainter extends ShrinkCommand {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public void shrinkBody(IntRectangle paramIntRectangle, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        if (paramEmfRenderContext.getBrush() != null)
            graphics.fillRectangleSize(paramEmfRenderContext.getBrush(), paramIntRectangle.duplicate());
        if (paramEmfRenderContext.getPen() != null)
            graphics.drawPathSize(paramEmfRenderContext.getPen(), paramIntRectangle.duplicate());
    }
}
