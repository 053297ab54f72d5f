/*
 * Passes the InterpolationModeRecord's low flag byte to the surface's setRenderingMode, skipping
 * the call while fillMode holds a value.
 */
package app.wmf.state;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.InterpolationModeRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class ApplyByteStateF extends ShapeConverter {

    @Override
    public void render(BaseRecord shape, RenderContext context) {
        InterpolationModeRecord record = (InterpolationModeRecord) shape;
        // The 0xFF mask keeps the value in 0 to 255, so a byte of 0x82 arrives as 130.
        if (!context.renderer.hashContext.fillMode.hasValue) {
            ((Graphics) context.getSurface())
                    .setRenderingMode(record.getFlagsLowByte() & 0xFF);
        }
    }
}
