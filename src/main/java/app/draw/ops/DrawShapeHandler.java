package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.draw.records.DrawShapeRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * Draws the record's bitmap, or the current output bitmap when the record has none,
 * from the source rectangle into the destination rectangle.
 */
public class DrawShapeHandler  extends ImageDrawOp
{
    @Override
    public void handleDevice(RecordBase entry , Graphics graphics , WmfRenderer renderer ) {
    	DrawShapeRecord  rec = (DrawShapeRecord)entry;

        IntRectangle placement = new IntRectangle(rec.x, rec.y, rec.width, rec.height);
        IntRectangle srcBounds = new IntRectangle(rec.x2, rec.y2, rec.width2, rec.height2);
        long itemID = rec.imageId;
        RasterImage rasterImage = !rec.isValid() ?
            new RasterImage(renderer.bitmap) : rec.dib.toBitmap(renderer.palette);
        applyBlendFilter(itemID, rasterImage, placement.duplicate(), srcBounds.duplicate(), graphics, renderer);
    }
}
