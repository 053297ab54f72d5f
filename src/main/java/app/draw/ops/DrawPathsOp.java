/*
 * Builds one path from all polygons in a poly-polygon record and closes each one. It then fills
 * the path with the current object and outlines it with the current pen, each only when it is set.
 * The fill comes first, so the outline is drawn over it.
 */
package app.draw.ops;

import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.chart2.metafile.records.PolyPolygonRecord;
import app.chart2.metafile.records.RecordBase;

public class DrawPathsOp extends ElementOp {
    @Override
    public void apply(RecordBase rb, Graphics g, final WmfRenderer deviceContext) {
        var tr = (PolyPolygonRecord) rb;

        var full_path = new GraphicsPath(deviceContext.fillMode);

        int total = 0;
        // Polygon and point counts are read as unsigned 16-bit values and clamped to the arrays:
        // with indices {3,4} and five points, the first polygon takes points 0-2 and the second
        // only points 3-4.
        int polygonCount = Math.min(tr.value & 0xFFFF, tr.indices.length);
        for (int i = 0; i < polygonCount; i++) {

            int count = Math.min(tr.indices[i] & 0xFFFF, tr.points.length - total);

            FloatPoint[] points = (FloatPoint[]) SystemArray.getUnderlying(
                    SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), count));

            for (int j = 0; j < points.length; j++) {
                FloatPoint np = tr.points[total + j].toFloatPoint();
                np.copyTo(points[j]);
            }

            full_path.addLines(points);
            full_path.closeLastFigure();

            // total is the offset of the next polygon's first point in the shared points array.
            total += count;
        }

        if (deviceContext.currentObject != null) {
            g.fillWithPen(deviceContext.currentObject, full_path);
        }

        if (deviceContext.pen != null) {
            g.drawPenPath(deviceContext.pen, full_path);
        }
    }
}
