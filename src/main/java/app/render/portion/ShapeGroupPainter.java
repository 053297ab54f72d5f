/*
 * Plays a poly-draw record by calling the inherited renderText once per point. Every call receives
 * the same count and bounds.
 */
package app.render.portion;

import emf.render.state.EmfRenderContext;

import app.geometry.model.PolyDrawRecord;
import app.geometry.model.RecordHeader;

public class ShapeGroupPainter extends EffectPainterBase {
    @Override
    public void drawSurface(RecordHeader header, EmfRenderContext context) {
        PolyDrawRecord polyDrawRecord = (PolyDrawRecord) header;
        // index is read as an unsigned 32-bit loop limit, so a negative int counts as a large
        // value.
        for (int i = 0; i < (polyDrawRecord.index & 0xFFFFFFFFL); i++)
            renderText(polyDrawRecord.count, polyDrawRecord.bounds, polyDrawRecord.points[i], context);
    }
}
