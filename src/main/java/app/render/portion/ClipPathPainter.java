package app.render.portion;

public class ClipPathPainter extends ClipCommand {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public void clipBody(GraphicsPath paramGraphicsPath, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        Brush brush = paramEmfRenderContext.getBrush();
        graphics.fillWithPen(brush, paramGraphicsPath);
    }
}
