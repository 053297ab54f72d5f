/*
 * Makes the record's handle the context's palette handle only when the handle-table object it
 * names is a FontTable; for any other object the context stays as it was.
 */
package app.ops.handlers;

import app.events.dispatch.EventDispatcher;
import app.imaging.core.metafile.objects.FontTable;
import app.geometry.model.LongValueRecord2;
import app.geometry.model.RecordHeader;
import app.registry.ObjectConverter;
import emf.render.state.EmfRenderContext;

public class ClearIfHandler extends EventDispatcher {
    @Override
    public void handle(RecordHeader rec, EmfRenderContext ctx) {
        LongValueRecord2 record = (LongValueRecord2) rec;
        if (ObjectConverter.isInstanceOfType(ctx.handleTable.getObject(record.handle), FontTable.class)) {
            ctx.setPaletteHandle(record.handle);
        }
    }
}
