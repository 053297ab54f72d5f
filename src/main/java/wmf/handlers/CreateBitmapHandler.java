/*
 * Adds a rectangle taken from a four-short record to the state's clip-region list, wrapped in a
 * Brush that carries the state's combined matrix as its transform.
 */
package wmf.handlers;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecord;

public class CreateBitmapHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        ShortQuadRecord record = (ShortQuadRecord) record0;

        // The fields go to FromEdges in reverse order: fourth is passed first and first is passed
        // last.
        IntRectangle rect = IntRectangle.FromEdges(record.fourth, record.third, record.second, record.first).duplicate();

        Brush brush = new Brush(rect.duplicate());
        brush.setTransform(state.getCombinedMatrix());

        state.clipRegion.add(brush);
    }
}
