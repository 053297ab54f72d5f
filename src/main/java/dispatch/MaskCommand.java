package dispatch;

import app.drawing3.Brush;
import app.drawing3.Transformable;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.ObjectRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

/**
 * Paint-region record: paints the record's region with the current brush unless the clip, cut to
 * the record bounds, is empty.
 */
public abstract class MaskCommand extends DelegatingRenderer {

    @Override
    public boolean needsDraw(RecordHeader payload, EmfRenderContext context) {
        return true;
    }

    /** Paints the region with the brush. */
    public abstract void maskBody(Transformable brush, Brush region, EmfRenderContext context);

    /** Whether the clip cut to the record bounds is empty, so nothing is painted. */
    public abstract boolean applyMask(Brush clip, EmfRenderContext context);

    @Override
    public void drawSurface(RecordHeader payload, EmfRenderContext context) {
        ObjectRecord record = (ObjectRecord) payload;
        Brush clip = context.owner.leftMap.copy();
        clip.intersect(record.penRef.toRectangle().duplicate());
        if (!applyMask(clip, context)) {
            Transformable brush = context.getBrush();
            if (brush != null) {
                maskBody(brush, record.fontHandle.toBrush(), context);
            }
        }
    }
}
