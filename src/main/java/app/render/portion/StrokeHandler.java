/*
 * Casts the record to a TextBoundsRecord and forwards its graphics mode, bounds and text, with the
 * context, to renderText.
 */
package app.render.portion;

import app.geometry.model.RecordHeader;
import app.geometry.model.TextBoundsRecord;
import emf.render.state.EmfRenderContext;

public class StrokeHandler extends EffectPainterBase
{
    @Override
    public void drawSurface(final RecordHeader r, final EmfRenderContext context) {
        final TextBoundsRecord g = (TextBoundsRecord)r;
        this.renderText(g.graphicsMode, g.bounds, g.text, context);
    }
}
