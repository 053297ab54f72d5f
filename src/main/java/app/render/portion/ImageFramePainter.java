package app.render.portion;

import dispatch.RgnDataHandler;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.graphics.brush.RenderState;
import app.drawing3.Transformable;

import app.geometry.model.RgnDataRecord;

public class ImageFramePainter extends RgnDataHandler {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public void process(RgnDataRecord paramRgnDataRecord, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        RenderState renderState = graphics.getFont();
        Transformable transformable = paramEmfRenderContext.resolveBrush(paramRgnDataRecord.brushHandle);
        if (transformable != null)
            graphics.fillPath(transformable, paramRgnDataRecord.rgnData.toBrush());
        graphics.setFont(renderState);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }
}
