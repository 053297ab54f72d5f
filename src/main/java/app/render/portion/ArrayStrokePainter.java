package app.render.portion;

public class ArrayStrokePainter extends LinkedPathCommand {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public void linkedPathBody(IntPoint[] paramArrayOfIntPoint, EmfRenderContext paramEmfRenderContext) {
        Graphics graphics = paramEmfRenderContext.getSurface();
        graphics.fillPolygon(paramEmfRenderContext.getPen(), paramArrayOfIntPoint);
    }
}
