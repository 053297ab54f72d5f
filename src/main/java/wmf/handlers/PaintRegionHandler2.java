/*
 * Builds a destination rectangle, a source rectangle and an effect code from the record, and hands
 * them to applyEffect along with an image. The image is the record's bitmap when isValid returns
 * true. Otherwise a new raster sized by the state's horizontal and vertical DPI is created, and
 * the window extent is drawn into it, so the effect works on what has been drawn so far.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.image.header.BitmapObject;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordU;

public class PaintRegionHandler2 extends FilterPipeline {
    @Override
    public void renderRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        HeaderedRecordU record = (HeaderedRecordU) record0;

        // Rectangle fields are read from wordE down to wordB.
        IntRectangle bounds = new IntRectangle(record.wordE,
                record.wordD,
                record.wordC,
                record.wordB
        );
        IntRectangle sourceClip = new IntRectangle(record.extra,
                record.count,
                record.offset,
                record.kind
        );

        long effect = record.length;
        RasterImage image;

        if (record.isValid()) {
            // Has bitmap data
            BitmapObject bmp = record.bitmap;
            image = bmp.toBitmap();
        } else {
            // Use current window extent as source
            image = new RasterImage(state.getHorizontalDpi(), state.getVerticalDpi(), 2498570);
            Graphics graphics2 = Graphics.create(image);
            // The finally block disposes of the temporary Graphics even if drawing throws.
            try {
                graphics2.setTextContrast(1);
                graphics2.setRenderingMode(7);
                graphics2.drawImageSize(state.windowExtent, new IntRectangle(0, 0, state.getHorizontalDpi(), state.getVerticalDpi()));
            } finally {
                graphics2.dispose();
            }
        }

        applyEffect(effect, image, bounds.duplicate(), sourceClip.duplicate(), graphics, state);
    }
}
