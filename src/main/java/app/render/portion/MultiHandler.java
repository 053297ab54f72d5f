/*
 * Renders each entry of a PolyBezierRecord's point list with renderText, every call sharing the
 * record's fill mode and bounds.
 */
package app.render.portion;

import app.geometry.model.PolyBezierRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class MultiHandler extends EffectPainterBase
{
    @Override
    public void drawSurface(final RecordHeader r, final EmfRenderContext context) {
        final PolyBezierRecord g = (PolyBezierRecord)r;
        // count is masked to its unsigned 32-bit value, so the loop bound is never negative.
        for (int i = 0; i < (g.count & 0xFFFFFFFFL); ++i) {
            this.renderText(g.fillMode, g.bounds, g.pointsList[i], context);
        }
    }
}
