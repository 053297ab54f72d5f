/*
 * Draws a line from the current position to the record's point with the current pen, then moves
 * the current position to that point.
 */
package wmf.handlers;

import app.drawing3.IntPoint;
import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordX;

public class PaintRecordHandler extends RopRecordBase {

    @Override
    public void renderRecord(BaseRecord record, Graphics renderTarget2, WmfRenderState renderState) {
        ShortPairRecordX sp = (ShortPairRecordX) record;
        // The point is built as (second, first), taking x from second and y from first.
        IntPoint newPosition = new IntPoint(sp.second, sp.first);
        Pen pen = renderState.currentPen;
        if (pen != null)
            renderTarget2.drawLinePoints(pen, renderState.currentPosition.duplicate(), newPosition.duplicate());
        // The position updates even when there is no pen, so the next line starts from here.
        newPosition.duplicate().copyTo(renderState.currentPosition);
    }
}
