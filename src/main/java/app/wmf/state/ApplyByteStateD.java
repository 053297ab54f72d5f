/*
 * Passes the SetCompositingQualityRecord's low flag byte to the surface's setTextRenderingHint,
 * skipping the call while scaleMode holds a value.
 */
package app.wmf.state;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.SetCompositingQualityRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class ApplyByteStateD extends ShapeConverter {

    @Override
    public void render(BaseRecord shape, RenderContext context) {
        SetCompositingQualityRecord record = (SetCompositingQualityRecord) shape;
        // The 0xFF mask keeps the value in 0 to 255, so a byte of 0x82 arrives as 130.
        if (!context.renderer.hashContext.scaleMode.hasValue) {
            ((Graphics) context.getSurface())
                    .setTextRenderingHint(record.getFlagsLowByte() & 0xFF);
        }
    }
}
