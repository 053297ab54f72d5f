package app.draw.ops;

import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.WmfEightValueRecordType;
import app.draw.ops3.ShapeRecordPlayer;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.graphics.brush.GraphicsPath;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * META_ARC: strokes the elliptic arc of the box from the start radial to the end radial with the
 * current pen.
 */
public class RecordOp2071 extends ElementOp {
    @Override
    public void apply(RecordBase rec, Graphics g, WmfRenderer renderer) {
        WmfEightValueRecordType arc = (WmfEightValueRecordType) rec;
        IntRectangle box = IntRectangle.FromEdges(arc.eighth, arc.seventh, arc.sixth, arc.fifth);
        float[] angles = ShapeRecordPlayer.arcAngles(box, arc.fourth, arc.third, arc.second, arc.first);
        GraphicsPath path = new GraphicsPath(0);
        path.addArc(box, angles[0], angles[1]);
        if (renderer.pen != null)
            g.drawPenPath(renderer.pen, path);
    }
}
