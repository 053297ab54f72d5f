/*
 * Plays a point-list record by copying up to the record's stated number of points. It adds them as
 * connected lines to the active clip region, or draws them as a polygon outline with the current
 * pen; without a clip region or a pen it draws nothing.
 */
package app.draw.ops3;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.graphics.core.metafile.records.ArrayRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.text.SystemArray;
import emf.render.EmfRenderContext;

public class ImageDrawOp extends DrawingRecordPlayer {
    public final PlayerKeys handler = new StateHolder(this);

    @Override
    public void drawRecord(RecordHeader v, EmfRenderContext r) {
        ArrayRecord arg = (ArrayRecord) v;

        // The count is flags read as unsigned 32 bits and capped at points.length, so the copy
        // loop never reads past the stored points.
        IntPoint[] array = (IntPoint[])
                SystemArray.getUnderlying(
                        SystemArray.createArray(ObjectConverter.typeOf(IntPoint.class),
                                (int) Math.min(arg.flags & 0xffffffffL, arg.points.length)));

        for (int i = 0; i < array.length; i++)
            arg.points[i].toSize().copyTo(array[i]);

        // In clip mode the pen is ignored and nothing reaches the surface.
        if (r.hasClipRegion()) {
            r.clipRegion.addLines(array);
        } else if (r.getPen() != null) {
            Graphics g = (Graphics) r.getSurface();
            g.drawPolygon(r.getPen(), array);
        }
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return handler;
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader v, EmfRenderContext r) {
        // Returns false exactly when the points only extend the clip region.
        return !r.hasClipRegion();
    }
}
