/*
 * Plays an image reference record by storing the record's image object in the render context's
 * currentPalette field, replacing whatever was there.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.ImageRefRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class ImageRefApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {
        ImageRefRecord cur = (ImageRefRecord) record;
        // The reference itself is assigned, so the context and the record share one object.
        context.currentPalette = cur.image;
    }
}
