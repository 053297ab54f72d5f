/*
 * Removes the object-table entry named by the record's objectHandle, with no type check, and
 * passes the render context along to the table's remove.
 */
package opcodes;

import app.render.blend.ForwardingAction;
import app.graphics.core.metafile.records.ObjectHandleRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class ForwardHandler extends ForwardingAction {
  @Override
  public void drawContent(final RecordHeader h, final EmfRenderContext ctx) {
    final ObjectHandleRecord rec = (ObjectHandleRecord) h;
    ctx.objectTable.remove(rec.objectHandle, ctx);
  }
}
