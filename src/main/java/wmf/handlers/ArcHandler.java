package wmf.handlers;

import app.draw.ops3.ShapeRecordPlayer;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.graphics.brush.GraphicsPath;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.EightIntRecord;

/**
 * META_ARC: strokes the elliptic arc of the box from the start radial to the end radial with the current pen.
 */
public class ArcHandler extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        EightIntRecord record = (EightIntRecord) record0;
        IntRectangle box = IntRectangle.FromEdges(record.eighth, record.seventh, record.sixth, record.fifth);
        float[] angles = ShapeRecordPlayer.arcAngles(box, record.fourth, record.third, record.second, record.first);
        GraphicsPath path = new GraphicsPath(0);
        path.addArc(box, angles[0], angles[1]);
        if (state.currentPen != null) {
            graphics.drawPenPath(state.currentPen, path);
        }
    }
}
