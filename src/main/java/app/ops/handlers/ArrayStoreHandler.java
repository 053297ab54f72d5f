/*
 * Writes colour values from a PolyPathRecord's segments into the indices of the FontTable named by
 * the record's start handle, then stores the array back with setIndices; other objects are
 * ignored.
 */
package app.ops.handlers;

import app.events.dispatch.EventDispatcher;
import app.imaging.core.metafile.objects.FontTable;
import app.geometry.model.PolyPathRecord;
import app.geometry.model.RecordHeader;
import app.registry.ObjectConverter;
import emf.render.state.EmfRenderContext;

public class ArrayStoreHandler extends EventDispatcher {
    @Override
    public void handle(RecordHeader rec, EmfRenderContext ctx) {
        PolyPathRecord poly = (PolyPathRecord) rec;
        Object target = ctx.handleTable.getObject(poly.start);
        FontTable arr = ObjectConverter.castOrNull(target, FontTable.class);
        if (arr != null) {
            int[] indices = arr.indices;
            for (int i = 0; i < (int) poly.flags; i++) {
                // The position is the unsigned 32-bit sum of end and i, so end=2 with flags=3
                // targets 2, 3 and 4; a step past the elements, indices or segments length is
                // skipped.
                long pos = ((poly.end & 0xffffffffL) + ((long) i)) & 0xFFFFFFFFL;
                if (i < arr.getElements().length && pos < indices.length && i < poly.segments.length) {
                    indices[(int) pos] = poly.segments[i].argb;
                }
            }
            arr.setIndices(indices);
        }
    }
}
