/*
 * Plays a single text record by passing its graphics mode, bounds, x and y scales and text entry
 * to the inherited drawTextRun.
 */
package app.draw.ops3;

import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.TextBoundsRecord;
import emf.render.EmfRenderContext;

public class PathFillOp extends ShapeTextPainter {
    @Override
    public void drawRecord(RecordHeader v, EmfRenderContext r) {
        TextBoundsRecord tbr = (TextBoundsRecord) v;

        drawTextRun(
                tbr.graphicsMode,
                tbr.bounds,
                tbr.exScale,
                tbr.eyScale,
                tbr.textEmr,
                r);
    }

}
