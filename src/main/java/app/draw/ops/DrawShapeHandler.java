package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.chart2.metafile.records.DibStretchBltRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * Draws the record's bitmap, or the current output bitmap when the record has none,
 * from the source rectangle into the destination rectangle.
 */
public class DrawShapeHandler  extends ImageDrawOp
{
    @Override
    public void apply(RecordBase entry , Graphics graphics , WmfRenderer renderer ) {
    	DibStretchBltRecord  rec = (DibStretchBltRecord)entry;

        IntRectangle placement = new IntRectangle(rec.weight, rec.style, rec.kind, rec.height);
        IntRectangle srcBounds = new IntRectangle(rec.reserved4, rec.reserved3, rec.reserved2, rec.reserved1);
        long itemID = rec.timestamp;
        RasterImage rasterImage = !rec.isValid() ?
            new RasterImage(renderer.bitmap) : rec.image.toBitmap(renderer.palette);
        applyBlendFilter(itemID, rasterImage, placement.duplicate(), srcBounds.duplicate(), graphics, renderer);
    }
}
