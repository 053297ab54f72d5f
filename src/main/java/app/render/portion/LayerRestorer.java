package app.render.portion;

import dispatch.BoundsOnlyHandler;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.RenderState;

import app.geometry.model.BoundsOnlyRecord;

public class LayerRestorer extends BoundsOnlyHandler {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public void process(BoundsOnlyRecord paramNPoints, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        RenderState renderState = graphics.getFont();
        GraphicsPath graphicsPath = paramEmfRenderContext.backgroundPen;
        if (graphicsPath != null && paramEmfRenderContext.getPen() != null)
            graphics.drawPenPath(paramEmfRenderContext
                    .getPen(), graphicsPath);
        graphics.setFont(renderState);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }
}
