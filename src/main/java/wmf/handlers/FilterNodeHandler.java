/*
 * Builds source and destination rectangles from a HeaderedRecordJ and passes them to applyEffect
 * together with a source bitmap. A valid record supplies its own image, converted using the
 * state's brush. Otherwise the source pixels are copied from state.windowExtent. The exceptions
 * are raster codes 0, 170, 240 and 255, for which applyEffect never reads the bitmap, so null is
 * passed.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordJ;

public class FilterNodeHandler extends FilterPipeline {

    @Override
    public void renderRecord(BaseRecord rec, Graphics gdi, WmfRenderState state) {
        HeaderedRecordJ record = (HeaderedRecordJ) rec;
        // Both rectangles share width record.first and height record.extra; only their origins
        // differ.
        IntRectangle srcRectJ = new IntRectangle(record.offset, record.kind, record.first, record.extra);
        IntRectangle dstRectJ = new IntRectangle(record.third, record.second, record.first, record.extra);
        long rop = record.length;
        RasterImage bmpSrc;
        if (record.isValid()) {
            bmpSrc = record.image.toBitmap(state.brush);
        } else {
            int ropCode = (int) rop;
            if (ropCode != 0 && ropCode != 170 && ropCode != 240 && ropCode != 255) {
                // 2498570 is the 32bpp ARGB pixel format
                bmpSrc = new RasterImage(record.first, record.extra, 2498570);
                // The temporary Graphics is disposed in finally, so it is released even if the
                // draw throws.
                Graphics gfxTmp = Graphics.create(bmpSrc);
                try {
                    IntRectangle tmpRect = new IntRectangle(0, 0, record.first, record.extra);
                    gfxTmp.drawImageSourceDest(state.windowExtent, tmpRect.duplicate(), srcRectJ.duplicate(), 2);
                    // The copied pixels now start at the bitmap's origin, so the source rectangle
                    // is reset to (0, 0, first, extra) to match.
                    tmpRect.copyTo(srcRectJ);
                } finally {
                    gfxTmp.dispose();
                }
            } else {
                bmpSrc = null;
            }
        }
        applyEffect(rop, bmpSrc, srcRectJ.duplicate(), dstRectJ.duplicate(), gdi, state);
    }
}
