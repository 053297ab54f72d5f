package app.draw.ops;

import app.chart2.metafile.records.EightFieldRecord;
import app.chart2.metafile.records.RecordBase;
import app.draw.ops3.ShapeRecordPlayer;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.graphics.brush.GraphicsPath;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * META_PIE: the wedge of the ellipse in the box between the start and end radials, filled with
 * the current brush and outlined with the current pen.
 */
public class RecordOp2074 extends ElementOp {
    @Override
    public void apply(RecordBase rec, Graphics g, WmfRenderer renderer) {
        EightFieldRecord pie = (EightFieldRecord) rec;
        IntRectangle box = IntRectangle.FromEdges(pie.eighth, pie.seventh, pie.sixth, pie.fifth);
        float[] angles = ShapeRecordPlayer.arcAngles(box, pie.fourth, pie.third, pie.second, pie.first);
        GraphicsPath path = new GraphicsPath(0);
        path.addPie(box, angles[0], angles[1]);
        if (renderer.currentObject != null)
            g.fillWithPen(renderer.currentObject, path);
        if (renderer.pen != null)
            g.drawPenPath(renderer.pen, path);
    }
}
