package app.render.portion;

import app.geometry.model.BoundsOnlyRecord;

public class LayerRestorer extends PathStrokeHandler {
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
