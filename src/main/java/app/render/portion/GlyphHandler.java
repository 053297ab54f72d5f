/*
 * Casts the record to a ShapeStrokeObject and passes its flags, rect and pen, with the context, to
 * the inherited renderText.
 */
package app.render.portion;

import app.geometry.model.RecordHeader;
import app.geometry.model.ShapeStrokeObject;
import emf.render.state.EmfRenderContext;

public class GlyphHandler extends EffectPainterBase
{
    @Override
    public void drawSurface(final RecordHeader r, final EmfRenderContext context) {
        final ShapeStrokeObject g = (ShapeStrokeObject)r;
        this.renderText(g.flags, g.rect, g.pen, context);
    }
}
