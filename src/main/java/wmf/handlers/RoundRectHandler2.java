/*
 * Builds a rounded-rectangle path from a six-short record. sixth and fifth give one corner, fourth
 * and third the opposite corner, and second and first the corner ellipse size. The path is filled
 * with the current image and outlined with the current pen, each only when set.
 */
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
        int rx = record.second;
        int ry = record.first;

        // The ellipse width is capped at fourth minus sixth, and the height at third minus fifth.
        // For example, a 40-wide box with an rx of 60 gets an rx of 40.
        int rw = record.fourth - record.sixth;
        if (rx > rw) {
            rx = rw;
        }

        int rh = record.third - record.fifth;
        if (ry > rh) {
            ry = rh;
        }

        // Go clockwise
        path.addArc(record.sixth, record.fifth, rx, ry, 180.0f, 90.0f);
        // Each straight side joins the arc ends, which sit half an ellipse dimension in from the
        // corners. For example, sixth 0, fourth 100 and rx 20 make the top side run from x 10 to x
        // 90. Vertical sides halve ry with integer division.
        path.addLine((float) record.sixth + ((float) rx / 2.0f), record.fifth, (float) record.fourth - ((float) rx / 2.0f), record.fifth);
        path.addArc((record.fourth - rx), record.fifth, rx, ry, -90.0f, 90.0f);
        path.addLine(record.fourth, record.fifth + (ry / 2), record.fourth, record.third - (ry / 2));
        path.addArc((record.fourth - rx), (record.third - ry), rx, ry, 0.0f, 90.0f);
        path.addLine((float) record.fourth - ((float) rx / 2.0f), record.third, (float) record.sixth + ((float) rx / 2.0f), record.third);
        path.addArc(record.sixth, (record.third - ry), rx, ry, 90.0f, 90.0f);
        path.addLine(record.sixth, record.third - (ry / 2), record.sixth, record.fifth + (ry / 2));
        // closeLastFigure joins the last side back to the first arc.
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
