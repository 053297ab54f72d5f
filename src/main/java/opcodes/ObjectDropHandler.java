/*
 * Makes the object-table entry at slot rec.offset7 the context's current object through
 * setObjectId. This happens only when that entry is a ShapeProperties or a ShapeDetails; otherwise
 * the handler returns without changing the context.
 */
package opcodes;

import app.render.blend.ForwardingAction;
import f.g.b.yf0.dib.ShapeDetails;
import f.g.b.yf0.dib.ShapeProperties;
import app.imaging.model.CopyableRecord;
import app.graphics.core.metafile.records.LongRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;
import emf.render.EmfRenderContext;

public class ObjectDropHandler extends ForwardingAction {
  @Override
  public void drawContent(final RecordHeader h, final EmfRenderContext ctx) {
    final LongRecord2 rec = (LongRecord2) h;
    final CopyableRecord obj = ctx.objectTable.get(rec.offset7);
    // Both type tests must fail before the early return, so a match on either type reaches
    // setObjectId.
    if (!ObjectConverter.isInstanceOfType(obj, ShapeProperties.class)) {
      if (!ObjectConverter.isInstanceOfType(obj, ShapeDetails.class)) {
        return;
      }
    }
    ctx.setObjectId(rec.offset7);
  }
}
