/*
 * Plays a record holding two points and a bounds rectangle by passing copies of all three to the
 * inherited layoutText. Its drawAt override draws a rectangle with the context's pen at the given
 * x and y. Raster operations are skipped while a clip region is set.
 */
package app.draw.ops3;

import emf.render.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.render.blend.PlayerKeys;
import app.graphics.core.metafile.records.PairRecordB;
import app.graphics.core.metafile.records.RecordHeader;

public class LabelRenderer extends ShapeRecordPlayer {
    public final StateHolder behavior;

    public LabelRenderer() {
        behavior = new StateHolder(this);
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader record, EmfRenderContext context) {
        if (context.hasClipRegion()) return false;
        return true;
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return behavior;
    }

    @Override
    public void drawRecord(RecordHeader record, EmfRenderContext context) {
        PairRecordB toRender = (PairRecordB)record;
        // pointA and pointB become points and bounds becomes a rectangle before layout, each taken
        // through duplicate.
        layoutText(toRender.pointA.toPoint().duplicate(), toRender.pointB.toPoint().duplicate(), toRender.bounds.toRectangle().duplicate(), context);
    }

    @Override
    public void drawAt(IntRectangle rectangle, float x, float y, EmfRenderContext context) {
        final Graphics surface = (Graphics) context.getSurface();
        surface.drawRectangle(context.getPen(), rectangle.duplicate(), x, y);
    }
}
