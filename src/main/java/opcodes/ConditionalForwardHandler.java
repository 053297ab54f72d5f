/*
 * Removes the object-table entry at slot rec.value, but only when that entry is a ShapeProperties
 * or a ShapeDetails. Any other kind of entry, including one the cast turns into null, leaves the
 * table untouched. The context is passed to remove together with the slot.
 */
package opcodes;

import app.render.blend.ForwardingAction;
import f.g.b.yf0.dib.ShapeDetails;
import f.g.b.yf0.dib.ShapeProperties;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ScalarRecord;
import app.registry.ObjectConverter;
import emf.render.EmfRenderContext;
import emf.render.ObjectTable;

public class ConditionalForwardHandler extends ForwardingAction {
  @Override
  public void drawContent(final RecordHeader h, final EmfRenderContext ctx) {
    final ScalarRecord rec = (ScalarRecord) h;
    ObjectTable table;
    // ShapeProperties is tested first and ShapeDetails second, and either match picks the same
    // table, so the order of the two tests does not change the result.
    if (ObjectConverter.castOrNull(ctx.objectTable.get(rec.value), ShapeProperties.class) != null) {
      table = ctx.objectTable;
    } else {
      if (ObjectConverter.castOrNull(ctx.objectTable.get(rec.value), ShapeDetails.class) != null) {
        table = ctx.objectTable;
      } else {
        return;
      }
    }
    table.remove(rec.value, ctx);
  }
}
