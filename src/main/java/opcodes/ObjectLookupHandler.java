/*
 * Fetches the object-table entry at slot rec.left and casts it to GlyphTable, giving null for
 * other types. The handler then keeps nothing from that lookup and calls no setter on the context.
 */
package opcodes;

import app.render.blend.ForwardingAction;
import app.font.struct.GlyphTable;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RectRecord;
import app.registry.ObjectConverter;
import emf.render.EmfRenderContext;

public class ObjectLookupHandler extends ForwardingAction {
  @Override
  public void drawContent(final RecordHeader h, final EmfRenderContext ctx) {
    final RectRecord rec = (RectRecord) h;
    /* The looked-up table is not used further. */
    final GlyphTable obj =
        ObjectConverter.castOrNull(ctx.objectTable.get(rec.left), GlyphTable.class);
  }
}
