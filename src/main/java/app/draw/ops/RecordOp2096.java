package app.draw.ops;

import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.WmfEightValueRecordType2;
import app.draw.ops3.ShapeRecordPlayer;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.graphics.brush.GraphicsPath;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * META_CHORD: the arc of the box from the start radial to the end radial, closed by the straight
 * line between its ends, filled with the current brush and outlined with the current pen.
 */
public class RecordOp2096 extends ElementOp {
    @Override
    public void apply(RecordBase rec, Graphics g, WmfRenderer renderer) {
        WmfEightValueRecordType2 chord = (WmfEightValueRecordType2) rec;
        IntRectangle box = IntRectangle.FromEdges(chord.eighth, chord.seventh, chord.sixth, chord.fifth);
        float[] angles = ShapeRecordPlayer.arcAngles(box, chord.fourth, chord.third, chord.second, chord.first);
        GraphicsPath path = new GraphicsPath(0);
        path.addArc(box, angles[0], angles[1]);
        path.closeFigure();
        if (renderer.currentObject != null)
            g.fillWithPen(renderer.currentObject, path);
        if (renderer.pen != null)
            g.drawPenPath(renderer.pen, path);
    }
}
