package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.drawing3.Transformable;
import app.graphics.brush.GraphicsPath;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortSextetRecord;

public class RoundRectHandler2 extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        ShortSextetRecord record = (ShortSextetRecord) record0;
        GraphicsPath path = new GraphicsPath(0);
        int rx = record.cornerWidth;
        int ry = record.cornerHeight;

        int rw = record.right - record.left;
        if (rx > rw) {
            rx = rw;
        }

        int rh = record.bottom - record.top;
        if (ry > rh) {
            ry = rh;
        }

        // Go clockwise
        path.addArc(record.left, record.top, rx, ry, 180.0f, 90.0f);
        path.addLine((float) record.left + ((float) rx / 2.0f), record.top, (float) record.right - ((float) rx / 2.0f), record.top);
        path.addArc((record.right - rx), record.top, rx, ry, -90.0f, 90.0f);
        path.addLine(record.right, record.top + (ry / 2), record.right, record.bottom - (ry / 2));
        path.addArc((record.right - rx), (record.bottom - ry), rx, ry, 0.0f, 90.0f);
        path.addLine((float) record.right - ((float) rx / 2.0f), record.bottom, (float) record.left + ((float) rx / 2.0f), record.bottom);
        path.addArc(record.left, (record.bottom - ry), rx, ry, 90.0f, 90.0f);
        path.addLine(record.left, record.bottom - (ry / 2), record.left, record.top + (ry / 2));
        path.closeLastFigure();

        Transformable image = state.currentImage;
        if (image != null) {
            graphics.fillWithPen(image, path);
        }

        Pen currentPen = state.currentPen;
        if (currentPen != null) {
            graphics.drawPenPath(currentPen, path);
        }
    }
}
