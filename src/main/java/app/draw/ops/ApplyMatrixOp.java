/*
 * Handles a move-to record by setting the renderer's current position without drawing anything;
 * DrawImageOp later starts its lines from this position.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.chart2.metafile.records.MoveToRecord;
import app.chart2.metafile.records.RecordBase;

public class ApplyMatrixOp extends ElementOp {
    @Override
    public void apply(RecordBase rb, Graphics g, WmfRenderer deviceContext) {
        MoveToRecord br = (MoveToRecord) rb;
        // The point takes second as x and first as y, and its values are copied into the existing
        // currentPosition object.
        new IntPoint(br.second, br.first).copyTo(deviceContext.currentPosition);
    }
}
