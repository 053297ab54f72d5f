/*
 * Plays a multi-run text record by passing each text entry, together with the record-wide count,
 * bounds and x and y scale values, to the inherited drawTextRun.
 */
package app.draw.ops3;

import app.graphics.core.metafile.records.PolyTextRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class FillRunOp extends ShapeTextPainter {
    @Override
    public void drawRecord(RecordHeader v, EmfRenderContext r) {
        PolyTextRecord p = (PolyTextRecord) v;

        // The run count is flags read as unsigned 32 bits, so texts must hold at least that many
        // entries.
        for (int i = 0; i < (p.flags & 0xffffffffL); i++)
            drawTextRun(
                    p.count,
                    p.bounds,
                    p.exScale,
                    p.eyScale,
                    p.texts[i],
                    r);
    }
}
