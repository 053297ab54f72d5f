/*
 * Releases the handle-table entry named by a ValueRecord when it holds an ExtendedInfoHeader or an
 * ExtendedInfoCopy; entries of other types stay in the table.
 */
package app.ops.handlers;

import app.events.dispatch.EventDispatcher;
import app.geometry.model.RecordHeader;
import app.geometry.model.ValueRecord;
import app.image.header.ExtendedInfoCopy;
import app.image.header.ExtendedInfoHeader;
import app.registry.ObjectConverter;
import emf.render.state.EmfRenderContext;

public class ConditionalApplyHandler extends EventDispatcher {
    @Override
    public void handle(RecordHeader rec, EmfRenderContext ctx) {
        ValueRecord value = (ValueRecord) rec;
        ExtendedInfoHeader ref = ObjectConverter.castOrNull(ctx.handleTable.getObject(value.value), ExtendedInfoHeader.class);
        if (ref != null) {
            ctx.handleTable.release(value.value, ctx);
            // Returning here keeps the second lookup from running against the slot just released.
            return;
        }
        // Reached only when the first cast gave null, so at most one release happens per record.
        ExtendedInfoCopy info = ObjectConverter.castOrNull(ctx.handleTable.getObject(value.value), ExtendedInfoCopy.class);
        if (info != null) {
            ctx.handleTable.release(value.value, ctx);
        }
    }
}
