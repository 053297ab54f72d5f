package app.render.portion;

import app.geometry.model.RgnDataRecord;

public class ImageFramePainter extends RegionFillHandler {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public void process(RgnDataRecord paramRgnDataRecord, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        RenderState renderState = graphics.getFont();
        Transformable transformable = paramEmfRenderContext.resolveBrush(paramRgnDataRecord.brushHandle);
        if (transformable != null)
            graphics.fillPath(transformable, paramRgnDataRecord.rgnData.toPath());
        graphics.setFont(renderState);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }
}
