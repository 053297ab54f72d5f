/*
 * Plays a box record as an ellipse. In clip mode the box's x, y, width and height are added to the
 * clip region as a rectangle. Otherwise the ellipse is filled with the current brush and its
 * outline drawn with the current pen, each step skipped when that tool is null. The pen-based size
 * reduction used by ArcOp is not applied here.
 */
package app.draw.ops3;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.graphics.core.metafile.records.BoxRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import emf.render.EmfRenderContext;

public class LineSegmentOp extends DrawingRecordPlayer {
    public final PlayerKeys handler = new StateHolder(this);

    @Override
    public void drawRecord(RecordHeader v, EmfRenderContext r) {
        BoxRecord2 p = (BoxRecord2) v;

        if (r.hasClipRegion()) {
            IntRectangle s = p.box.toPoint().duplicate();
            r.clipRegion.addRectangle(s.x, s.y, s.width, s.height);
        } else {
            IntRectangle rect = p.box.toPoint().duplicate();
            Graphics g = (Graphics) r.getSurface();

            // The fill comes before the outline so the stroke stays visible over the interior.
            if (r.getBrush() != null)
                g.fillEllipseSize(r.getBrush(), rect.duplicate());

            if (r.getPen() != null)
                g.drawPathSizeOnly(r.getPen(), rect.duplicate());
        }
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return handler;
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader v, EmfRenderContext r) {
        return !r.hasClipRegion();
    }
}
