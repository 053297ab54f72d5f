/*
 * Rebuilds the index array of the GlyphTable at slot rec.offset6 to a new length of
 * rec.secondValue. It seeds each index from the matching glyph's value, then clears glyphs,
 * replaces indices and sets flags from the new length.
 */
package opcodes;

import app.render.blend.ForwardingAction;
import app.font.struct.GlyphTable;
import app.graphics.core.metafile.records.LongRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;
import emf.render.EmfRenderContext;

/**
 * Dynamic record resize.
 */
public class TableResizeHandler extends ForwardingAction {
  @Override
  public void drawContent(final RecordHeader h, final EmfRenderContext ctx) {
    final LongRecord rec = (LongRecord) h;
    final GlyphTable obj =
        ObjectConverter.castOrNull(ctx.objectTable.get(rec.offset6), GlyphTable.class);
    if (obj != null) {
      // A length below zero or above Integer.MAX_VALUE cannot size a Java array, so the record is
      // ignored.
      if (rec.secondValue < 0 || rec.secondValue > Integer.MAX_VALUE) {
        return;
      }
      final int[] newIndices = new int[(int) rec.secondValue];
      for (int i = 0; i < (int) rec.secondValue; i++) {
        // Slots past the current glyph count stay 0; for example, with 3 glyphs and a new length
        // 5, the last two indices are 0.
        if (i < obj.getGlyphs().length) {
          newIndices[i] = obj.getGlyphs()[i].value;
        }
      }
      // newIndices was just allocated, so it can never be the same reference as obj.indices, and
      // glyphs is cleared whenever this point is reached.
      if (obj.indices != newIndices) {
        obj.glyphs = null;
      }
      obj.indices = newIndices;
      // Only the low 16 bits of the length are kept; for example, 70000 gives 70000 & 0xFFFF =
      // 4464.
      obj.flags = (int) (rec.secondValue & 0XFFFFL);
    }
  }
}
