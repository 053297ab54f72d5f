/*
 * Draws the points of a polyline record through the current pen's drawPolygonFPoints call, after
 * copying them into a new float-point array.
 */
package app.draw.ops;

import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.chart2.metafile.records.PolylineRecord;
import app.chart2.metafile.records.RecordBase;

public class SetColorsOp extends ElementOp {
    @Override
    public void apply(RecordBase rr, Graphics g, WmfRenderer deviceContext) {
        PolylineRecord tr = (PolylineRecord) rr;

        // The count is unsigned; clamped so one larger than the stored points cannot index
        // outside the array.
        int count = Math.min(tr.count & 0xFFFF, tr.points.length);

        FloatPoint[] points = (FloatPoint[])
                SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), count));

        // Each point is converted and copied into the array slot at the same index.
        for (int i = 0; i < points.length; i++) {
            tr.points[i].toFloatPoint().copyTo(points[i]);
        }

        // When no pen is set, the points are still copied but nothing is drawn.
        if (deviceContext.pen != null) {
            g.drawPolygonFPoints(deviceContext.pen, points);
        }
    }
}
