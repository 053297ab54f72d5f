/*
 * Passes the SetCompositingModeRecord's low flag byte to the surface's setCompositingQuality,
 * skipping the call while units holds a value.
 */
package app.wmf.state;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.SetCompositingModeRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class ApplyByteStateE extends ShapeConverter {

    @Override
    public void render(BaseRecord shape, RenderContext context) {
        SetCompositingModeRecord record = (SetCompositingModeRecord) shape;
        // The 0xFF mask keeps the value in 0 to 255, so a byte of 0x82 arrives as 130.
        if (!context.renderer.hashContext.units.hasValue) {
            ((Graphics) context.getSurface())
                    .setCompositingQuality(record.getFlagsLowByte() & 0xFF);
        }
    }
}
