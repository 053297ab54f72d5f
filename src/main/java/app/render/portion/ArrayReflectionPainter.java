package app.render.portion;

public class ArrayReflectionPainter extends ArrayFillHandler {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public void process(IntPoint[] paramArrayOfIntPoint, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        Pen pen = paramEmfRenderContext.getPen();
        graphics.fillPolygon(pen, paramArrayOfIntPoint);
    }
}
