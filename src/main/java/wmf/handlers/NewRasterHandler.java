/*
 * Starts a new offscreen raster for ROP2 drawing and records the ROP2 code that later merges will
 * use.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecordP;

public class NewRasterHandler extends RecordHandler {
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState s) {
        // A raster holding drawn output is merged into windowExtent and released first, so that
        // earlier output is kept.
        if (s.viewportExtent != null && s.dirty)
            RopRecordBase.drawAndRelease(s);
        // The new raster is sized like windowExtent because applyRop2 reads both with the same
        // width and height; the record value becomes the ROP2 code.
        s.viewportExtent = new RasterImage(s.windowExtent.getWidth(), s.windowExtent.getHeight(), 2498570);
        s.dirty = false;
        s.textAlign = ((IntShortRecordP) rec).value;
    }
}
