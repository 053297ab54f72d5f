/*
 * Passes the PixelOffsetRecord's low flag byte to the surface's setTextContrast, skipping the call
 * while strokeMode holds a value.
 */
package app.wmf.state;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.PixelOffsetRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class ApplyByteStateG extends ShapeConverter {

    @Override
    public void render(BaseRecord shape, RenderContext context) {
        PixelOffsetRecord record = (PixelOffsetRecord) shape;
        // The 0xFF mask keeps the value in 0 to 255, so a byte of 0x82 arrives as 130.
        if (!context.renderer.hashContext.strokeMode.hasValue) {
            ((Graphics) context.getSurface())
                    .setTextContrast(record.getFlagsLowByte() & 0xFF);
        }
    }
}
