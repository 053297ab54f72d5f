/*
 * Selects the object-table entry at slot rec.value as the context's palette through setPaletteId,
 * but only when that entry is a GlyphTable.
 */
package opcodes;

import app.render.blend.ForwardingAction;
import app.font.struct.GlyphTable;
import app.graphics.core.metafile.records.LongValueRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;
import emf.render.EmfRenderContext;

public class ObjectFlagHandler extends ForwardingAction {
  @Override
  public void drawContent(final RecordHeader h, final EmfRenderContext ctx) {
    final LongValueRecord rec = (LongValueRecord) h;
    // If the entry has any other type, or the slot holds nothing, paletteId keeps its previous
    // value.
    if (ObjectConverter.isInstanceOfType(ctx.objectTable.get(rec.value), GlyphTable.class)) {
      ctx.setPaletteId(rec.value);
    }
  }
}
