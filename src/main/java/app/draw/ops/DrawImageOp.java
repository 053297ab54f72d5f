/*
 * Handles a line-to record by drawing a line from the renderer's current position to the record's
 * point with the current pen, then making that point the new current position.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.chart2.metafile.records.LineToRecord;
import app.chart2.metafile.records.RecordBase;

public class DrawImageOp extends ElementOp {
    @Override
    public void apply(RecordBase rb, Graphics g, WmfRenderer deviceContext) {
        LineToRecord rtr = (LineToRecord) ((Object) rb);

        IntPoint pos = new IntPoint(rtr.second, rtr.first);

        // With no pen nothing is drawn, but the position still moves.
        if (deviceContext.pen != null) {
            // line from the current position to the new point
            g.drawLinePoints(deviceContext.pen, deviceContext.currentPosition.duplicate(), pos.duplicate());
        }

        pos.duplicate().copyTo(deviceContext.currentPosition);
    }
}
