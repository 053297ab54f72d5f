/*
 * Writes values into the index array of a GlyphTable that is held in the object table at slot
 * rec.first. Up to rec.third consecutive entries are written, starting at rec.second, and each
 * value comes from the matching entry of rec.points. Any write that would fall outside the table's
 * glyphs, the record's points or the index array is skipped. The array is then stored back through
 * setIndices.
 */
package opcodes;

import app.render.blend.ForwardingAction;
import app.font.struct.GlyphTable;
import app.graphics.core.metafile.records.PolyPathRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;
import emf.render.EmfRenderContext;

public class ArrayWriteHandler extends ForwardingAction {
  @Override
  public void drawContent(final RecordHeader h, final EmfRenderContext ctx) {
    final PolyPathRecord rec = (PolyPathRecord) h;
    final GlyphTable obj =
        ObjectConverter.castOrNull(ctx.objectTable.get(rec.first), GlyphTable.class);
    if (obj != null) {
      final int[] existing = obj.indices;
      // The mask reads rec.second as an unsigned 32-bit offset, so a negative value becomes a
      // large start that fails the target bound below.
      final long start = rec.second & 0XFFFFFFFFL;
      for (int i = 0; i < (int) rec.third; i++) {
        final long target = start + i;
        // For example, with start 3, rec.third 4 and an index array of length 5, only i=0 and i=1
        // write, to slots 3 and 4.
        if (i < obj.getGlyphs().length && i < rec.points.length
            && target < existing.length) {
          existing[(int) target] = rec.points[i].value;
        }
      }
      obj.setIndices(existing);
    }
  }
}
