/*
 * Passes the SetTextRenderingHintRecord's low flag byte to the surface's setSmoothingMode,
 * skipping the call while rotation holds a value.
 */
package app.wmf.state;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.SetTextRenderingHintRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class ApplyByteState extends ShapeConverter {

    @Override
    public void render(BaseRecord shape, RenderContext context) {
        SetTextRenderingHintRecord record = (SetTextRenderingHintRecord) shape;
        // The 0xFF mask keeps the value in 0 to 255, so a byte of 0x82 arrives as 130.
        if (!context.renderer.hashContext.rotation.hasValue) {
            ((Graphics) context.getSurface())
                    .setSmoothingMode(record.getFlagsLowByte() & 0xFF);
        }
    }
}
