package wmf.handlers;

import app.draw.ops3.ShapeRecordPlayer;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.graphics.brush.GraphicsPath;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.EightShortRecord;

/**
 * META_PIE: the wedge of the box between the start and end radials, filled with the current brush and outlined with the current pen.
 */
public class PieHandler extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        EightShortRecord record = (EightShortRecord) record0;
        IntRectangle box = IntRectangle.FromEdges(record.eighth, record.seventh, record.sixth, record.fifth);
        float[] angles = ShapeRecordPlayer.arcAngles(box, record.fourth, record.third, record.second, record.first);
        GraphicsPath path = new GraphicsPath(0);
        path.addPie(box, angles[0], angles[1]);
        if (state.currentImage != null) {
            graphics.fillWithPen(state.currentImage, path);
        }
        if (state.currentPen != null) {
            graphics.drawPenPath(state.currentPen, path);
        }
    }
}
