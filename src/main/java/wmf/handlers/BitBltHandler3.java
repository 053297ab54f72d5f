/*
 * Renders a bit-block transfer record by building source and destination rectangles from the
 * record fields. The source image comes from the record's embedded bitmap when the record is
 * valid. Otherwise it is a fresh image onto which the current window contents are drawn. Both
 * rectangles, the image and the raster operation code then go to applyEffect.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedShortRecord;

public class BitBltHandler3 extends FilterPipeline {
    @Override
    public void renderRecord(BaseRecord record, Graphics renderTarget2, WmfRenderState renderState) {
        HeaderedShortRecord bitBltRecord = (HeaderedShortRecord) record;
        // Source at (offset, kind) and destination at (third, second), both first wide and extra
        // high, as the record stores them.
        IntRectangle intRect1 = new IntRectangle(bitBltRecord.offset, bitBltRecord.kind,
                bitBltRecord.first, bitBltRecord.extra);
        IntRectangle intRect2 = new IntRectangle(bitBltRecord.third, bitBltRecord.second,
                bitBltRecord.first, bitBltRecord.extra);
        // The record's length field carries the raster operation that is passed to applyEffect.
        long destRop = bitBltRecord.length;
        RasterImage rasterImage;
        if (bitBltRecord.isValid()) {
            rasterImage = bitBltRecord.bitmap.toBitmap();
        } else {
            // The fallback image is sized by the state's horizontal and vertical DPI values.
            rasterImage = new RasterImage(renderState.getHorizontalDpi(),
                    renderState.getVerticalDpi(), 2498570);

            Graphics graphics = Graphics.create(rasterImage);
            try {

                graphics.setTextContrast(1);
                graphics.setRenderingMode(7);

                // windowExtent is drawn scaled to fill the whole fallback image.
                graphics.drawImageSize(renderState.windowExtent, new IntRectangle(0, 0,
                        renderState.getHorizontalDpi(), renderState.getVerticalDpi()));
            } finally {
                // Disposal in finally releases the graphics even if drawing throws, and it happens
                // before applyEffect runs.
                graphics.dispose();
            }
        }

        applyEffect(destRop, rasterImage, intRect1.duplicate(), intRect2.duplicate(),
                renderTarget2, renderState);
    }
}
