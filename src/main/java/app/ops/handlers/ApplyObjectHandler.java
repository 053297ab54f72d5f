/*
 * Frees the handle-table entry named by an ObjectHandleRecord, handing the render context on to
 * the table's release.
 */
package app.ops.handlers;

import app.events.dispatch.EventDispatcher;
import app.geometry.model.ObjectHandleRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class ApplyObjectHandler extends EventDispatcher {
    @Override
    public void handle(RecordHeader rec, EmfRenderContext ctx) {
        // A record of any other type routed here fails this cast with ClassCastException.
        ObjectHandleRecord record = (ObjectHandleRecord) rec;
        ctx.handleTable.release(record.handle, ctx);
    }
}
