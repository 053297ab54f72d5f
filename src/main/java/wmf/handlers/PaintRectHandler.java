/*
 * Converts the record's DIB to a bitmap with state.brush. That bitmap goes to applyEffect,
 * inherited from FilterPipeline, together with a destination rectangle, a source rectangle and an
 * effect code, all read from the record.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.image.header.DibImage;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordV;

public class PaintRectHandler extends FilterPipeline {
    @Override
    public void renderRecord(BaseRecord record0, Graphics graphics, WmfRenderState parameters) {
        HeaderedRecordV paintRectRecord = (HeaderedRecordV) record0;
        // The destination rectangle takes wordD, wordC, wordB and wordA in that order, the reverse
        // of their letter order.
        IntRectangle bounds = new IntRectangle(paintRectRecord.wordD,
                paintRectRecord.wordC,
                paintRectRecord.wordB,
                paintRectRecord.wordA);
        IntRectangle sourceClip = new IntRectangle(paintRectRecord.extra, paintRectRecord.count,
                paintRectRecord.offset, paintRectRecord.kind);
        // The record's length field is passed on to applyEffect as the effect code.
        long effect = paintRectRecord.length;
        DibImage image = paintRectRecord.image;
        RasterImage bitmap = image.toBitmap(parameters.brush);

        applyEffect(effect, bitmap, bounds.duplicate(), sourceClip.duplicate(), graphics, parameters);
    }
}
