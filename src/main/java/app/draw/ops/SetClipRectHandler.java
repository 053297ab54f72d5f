/*
 * Narrows the renderer's clip region to a record rectangle. The rectangle is wrapped in a region,
 * mapped through the graphics transform combined with the renderer's matrix, and intersected in
 * place, so repeated records can only shrink the clip.
 */
package app.draw.ops;

import app.graphics.brush.AffineMatrix;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Brush;
import app.chart2.metafile.records.IntersectClipRectRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * Intersects the clipping region with the record's rectangle mapped into device space.
 */
public  class SetClipRectHandler extends ElementOp
{
    @Override
    public void apply(RecordBase entry , Graphics graphics , WmfRenderer renderer ) {
        IntersectClipRectRecord rec = (IntersectClipRectRecord)entry;
        // The record fields are passed as the four edges in reverse field order.
        IntRectangle rectangleClip = IntRectangle.FromEdges(rec.fourth, rec.third, rec.second, rec.first).duplicate();

        Brush br = new Brush(rectangleClip.duplicate());
        //матрица окружения
        AffineMatrix clipTransform = graphics.getTransform ();
        clipTransform.concatenate(renderer.getCombinedMatrix(), 0);
        br.transform(clipTransform);

        renderer.clipRegion.intersect(br);
    }
}
