/*
 * Builds two rectangles from header fields and hands them, with the effect code taken from
 * h.length, to the inherited applyEffect. The source image is the record's DIB converted with
 * st.brush when the record is valid; otherwise it is a RasterImage made from st.windowExtent.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.image.header.DibImage;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordF;

public class PaintRegionHandler extends FilterPipeline {
    @Override
    public void renderRecord(BaseRecord rec, Graphics g, WmfRenderState st) {
        HeaderedRecordF h = (HeaderedRecordF)rec;
        IntRectangle a = new IntRectangle(h.wordE, h.wordD, h.wordC, h.wordB);
        IntRectangle b = new IntRectangle(h.extra, h.count, h.offset, h.kind);
        long eff = h.length;
        DibImage dib = h.image;
        applyEffect(eff, h.isValid() ? dib.toBitmap(st.brush) : new RasterImage(st.windowExtent), a.duplicate(), b.duplicate(), g, st);
    }
}
