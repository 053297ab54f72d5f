/*
 * Makes the record's value the context's region handle when the handle-table object it names is an
 * ExtendedInfoHeader or ExtendedInfoCopy; any other object leaves the region untouched.
 */
package app.ops.handlers;

import f.g.b.yf0.color.CloneableNode;
import app.events.dispatch.EventDispatcher;
import app.geometry.model.LongValueRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ExtendedInfoCopy;
import app.image.header.ExtendedInfoHeader;
import app.registry.ObjectConverter;
import emf.render.state.EmfRenderContext;

public class ReleaseObjectHandler extends EventDispatcher {
    @Override
    public void handle(RecordHeader rec, EmfRenderContext ctx) {
        LongValueRecord longValue = (LongValueRecord) rec;
        // Both type tests below run on this one lookup, so the table is read once per record.
        CloneableNode node = ctx.handleTable.getObject(longValue.value);
        if (ObjectConverter.isInstanceOfType(node, ExtendedInfoHeader.class) || ObjectConverter.isInstanceOfType(node, ExtendedInfoCopy.class)) {
            ctx.setRegionHandle(longValue.value);
        }
    }
}
