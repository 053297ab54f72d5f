/*
 * Sets the surface's compositing mode from the low 12 bits of a NoOpRecord's flags, and only when
 * quality already holds a value.
 */
package app.wmf.state;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.NoOpRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class ApplyMaskedWordState extends ShapeConverter {

    @Override
    public void render(BaseRecord shape, RenderContext context) {
        NoOpRecord record = (NoOpRecord) shape;
        // The 0xFFF mask drops everything above bit 11, so flags 0xABCD yield 0xBCD.
        if (context.renderer.hashContext.quality.hasValue) {
            ((Graphics) context.getSurface())
                    .setCompositingMode((short) (record.flags & 0xFFF));
        }
    }
}
