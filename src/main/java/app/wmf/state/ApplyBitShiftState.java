/*
 * Sets the surface's interpolation mode from a SetAntiAliasRecord's flags, but only while the
 * render context's textMode has no value.
 */
package app.wmf.state;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.SetAntiAliasRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class ApplyBitShiftState extends ShapeConverter {

    @Override
    public void render(BaseRecord shape, RenderContext context) {
        SetAntiAliasRecord record = (SetAntiAliasRecord) shape;
        // With hasFlag(0) false, flags 0x0A give (0x0A & 0xFE) >> 1 = 5; the shifted result is at
        // most 127, so the byte stays non-negative.
        if (!context.renderer.hashContext.textMode.hasValue) {
            // flag bit 0 selects 4, otherwise the value is taken from bits 1-7
            byte value = record.hasFlag(0)
                    ? (byte) 4
                    : (byte) ((record.flags & 0xFE) >> 1);
            ((Graphics) context.getSurface()).setInterpolationModeValue(value & 0xFF);
        }
    }
}
