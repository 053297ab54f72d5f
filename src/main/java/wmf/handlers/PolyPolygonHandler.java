package wmf.handlers;

import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.registry.ObjectConverter;
import app.render.state.WmfRenderState;
import app.text.SystemArray;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortArrayRecord;

/**
 * Copies the record's first count points into a FloatPoint array and draws them as a single
 * polygon outline with the current pen.
 */
public class PolyPolygonHandler extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        ShortArrayRecord arr = (ShortArrayRecord)rec;
        short count = arr.count;
        // A negative count, a null point array, or a count larger than the array skips the record;
        // a count of zero goes on with an empty array.
        if (count < 0 || arr.points == null || count > arr.points.length) return;
        app.text.TypeRef ft = ObjectConverter.typeOf(FloatPoint.class);
        FloatPoint[] pts = (FloatPoint[])SystemArray.getUnderlying(SystemArray.createArray(ft, count));
        for (int i = 0; i < count; i++) {
            arr.points[i].toPoint().copyTo(pts[i]);
        }
        Pen pen = st.currentPen;
        // Without a pen nothing is drawn, even though the points were already converted.
        if (pen != null) g.drawPolygonFPoints(pen, pts);
    }
}
