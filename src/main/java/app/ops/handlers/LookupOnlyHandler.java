/*
 * Casts the record to WindowRectRecord and fetches the handle-table entry named by its left field
 * as a FontTable, or null when it holds another type.
 */
package app.ops.handlers;

import app.events.dispatch.EventDispatcher;
import app.imaging.core.metafile.objects.FontTable;
import app.geometry.model.RecordHeader;
import app.geometry.model.WindowRectRecord;
import app.registry.ObjectConverter;
import emf.render.state.EmfRenderContext;

public class LookupOnlyHandler extends EventDispatcher {
    @Override
    public void handle(RecordHeader record, EmfRenderContext ctx) {
        WindowRectRecord region = (WindowRectRecord) record;
        FontTable font = ObjectConverter.castOrNull(ctx.handleTable.getObject(region.left), FontTable.class);
    }
}
