package app.render.portion;

public class PathClipPainter extends SpanHandler {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public void process(GraphicsPath paramGraphicsPath, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        Pen pen = paramEmfRenderContext.getPen();
        graphics.drawPenPath(pen, paramGraphicsPath);
    }
}
