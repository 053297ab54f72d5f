package app.draw.ops;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.graphics.brush.AffineMatrix;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.ExcludeClipRectRecord;

/**
 * Removes the rectangle from the clip region; nothing is drawn.
 */
public class DrawRectOp extends ElementOp {
    @Override
    public void apply(RecordBase rb, Graphics g, WmfRenderer deviceContext) {
        ExcludeClipRectRecord tr = (ExcludeClipRectRecord) rb;

        IntRectangle r = IntRectangle.FromEdges(tr.fourth, tr.third, tr.second, tr.first)
                .duplicate()
                ;

        Brush paint = new Brush(r.duplicate());

        AffineMatrix t = g.getTransform();
        // The rectangle is mapped through the graphics transform combined with the world transform
        // before it is excluded.
        t.concatenate(deviceContext.getCombinedMatrix(), 0);
        paint.transform(t);

        deviceContext.clipRegion.exclude(paint);
    }
}
