/*
 * Builds one closed figure per polygon from a flat point list, where values gives each polygon's
 * point count and b marks how many points have been used. The path is filled with the current
 * image and outlined with the current pen, each only when set. The path's fill mode comes from
 * state.backMode.
 */
package wmf.handlers;

import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.drawing3.Transformable;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import app.render.state.WmfRenderState;
import app.text.SystemArray;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntArrayRecord;

public class PolyPolygonHandler2 extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        IntArrayRecord record = (IntArrayRecord) record0;
        GraphicsPath path = new GraphicsPath(state.backMode);
        int b = 0;

        // count is read as unsigned 16-bit and capped at the length of values.
        int polygonCount = Math.min(record.count & 0xFFFF, record.values.length);
        for (int i = 0; i < polygonCount; i++) {
            int lineCount = record.values[i] & 0xFFFF;
            // A polygon that needs more points than remain ends the loop, and the polygons already
            // added are still drawn. For example, with 10 points and counts 4, 4 and 5, the third
            // polygon stops the loop.
            if (lineCount > record.points.length - b) {
                break;
            }
            FloatPoint[] floatPoints = (FloatPoint[]) SystemArray.getUnderlying(
                    SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), lineCount));

            for (int j = 0; j < lineCount; j++) {
                // Points for the current polygon start at offset b in the shared list.
                record.points[j + b].toPoint().copyTo(floatPoints[j]);
            }

            path.addLines(floatPoints);
            path.closeLastFigure();
            b += lineCount;
        }

        Transformable currentImage = state.currentImage;
        if (currentImage != null) {
            graphics.fillWithPen(currentImage, path);
        }

        Pen currentPen = state.currentPen;
        if (currentPen != null) {
            graphics.drawPenPath(currentPen, path);
        }
    }
}
