/*
 * Plays an extent record by replacing the size of the context's window extent while keeping its
 * origin, then recomputing the world transform.
 */
package f.g.b.yf0.apply;

import app.drawing3.IntRectangle;
import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.ExtentRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class ShapeApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {

        ExtentRecord subRecord = (ExtentRecord) record;

        // The old location is copied before the new rectangle is built and copied back into
        // windowExtent, so an origin of (10, 20) stays and only the size changes.
        new IntRectangle(context.windowExtent.getLocation().copy(),
                subRecord.extent.getPoint()).copyTo(context.windowExtent);
        // Runs after windowExtent is updated, so the recompute sees the new size.
        context.updateWorldTransform();

    }
}
