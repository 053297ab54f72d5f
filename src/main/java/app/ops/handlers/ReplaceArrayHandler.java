/*
 * Rebuilds the indices of the FontTable named by a CombineObject's count handle from its elements'
 * values, sized by stride, then clears elements and sets flags.
 */
package app.ops.handlers;

import app.events.dispatch.EventDispatcher;
import app.imaging.core.metafile.objects.FontTable;
import app.geometry.model.CombineObject;
import app.geometry.model.RecordHeader;
import app.registry.ObjectConverter;
import emf.render.state.EmfRenderContext;

public class ReplaceArrayHandler extends EventDispatcher {
    @Override
    public void handle(RecordHeader rec, EmfRenderContext ctx) {
        CombineObject update = (CombineObject) rec;
        Object target = ctx.handleTable.getObject(update.count);
        FontTable existing = ObjectConverter.castOrNull(target, FontTable.class);
        if (existing != null) {
            int[] newIndices = new int[(int) update.stride];
            // With stride 4 and two elements the result is [e0, e1, 0, 0]; entries past the
            // elements stay zero.
            for (int i = 0; i < newIndices.length; i++) {
                if (i < existing.getElements().length) {
                    newIndices[i] = existing.getElements()[i].value;
                }
            }
            // newIndices was just allocated, so it differs from the old reference and elements is
            // reset here.
            if (existing.indices != newIndices) {
                existing.elements = null;
            }
            existing.indices = newIndices;
            // Only the low 16 bits of stride are kept: stride 0x10004 gives a 65540-entry array
            // but flags of 4.
            existing.flags = (int) (update.stride & 0xFFFFL);
        }
    }
}
