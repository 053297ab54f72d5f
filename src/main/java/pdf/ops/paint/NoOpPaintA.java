/*
 * Renderer that accepts any metafile record and adds nothing to the SVG render context.
 */
package pdf.ops.paint;

import emf.plus.records.MetafileRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

/**
 * Handler that ignores its record.
 */
public class NoOpPaintA extends ElementConverter {
    @Override
    public void render(MetafileRecord record, RenderContext context) {
        // no-op
    }
}
