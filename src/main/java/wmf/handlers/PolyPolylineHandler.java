/*
 * Draws one polygon from the record's points. The current image fills it with fill mode
 * state.backMode, and the current pen is passed to fillPolygonF, each only when set.
 */
package wmf.handlers;

import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.drawing3.Transformable;
import app.registry.ObjectConverter;
import app.render.state.WmfRenderState;
import app.text.SystemArray;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortArrayRecordV;

public class PolyPolylineHandler extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        ShortArrayRecordV record = (ShortArrayRecordV) record0;
        FloatPoint[] points = (FloatPoint[]) SystemArray.getUnderlying(
                SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), Math.min(record.count, record.points.length)));
        for (int i = 0; i < points.length; i++) {
            record.points[i].toPoint().copyTo(points[i]);
        }

        Transformable image = state.currentImage;
        if (image != null) {
            graphics.fillPolygonFWithMode(image, points, state.backMode);
        }

        Pen pen = state.currentPen;
        if (pen != null) {
            graphics.fillPolygonF(pen, points);
        }
    }
}
