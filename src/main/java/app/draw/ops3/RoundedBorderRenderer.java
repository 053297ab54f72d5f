/*
 * Plays a rounded-rectangle record by building a closed path around the record's handle rectangle.
 * The path has four quarter arcs joined by straight edges, and the size of the corner ellipse
 * comes from the brush x and y. With a clip region set, the path is added to the region. Otherwise
 * the surface fills it with the context brush and then outlines it with the pen, each step only
 * when that brush or pen is set.
 */
package app.draw.ops3;

import emf.render.EmfRenderContext;
import app.graphics.brush.GraphicsPath;
import app.drawing3.Graphics;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.graphics.core.metafile.records.HandlePairRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class RoundedBorderRenderer extends DrawingRecordPlayer {
    public final PlayerKeys behavior;

    public RoundedBorderRenderer() {
        behavior = new StateHolder(this);
    }

    @Override
    public void drawRecord(RecordHeader record, EmfRenderContext context) {
        int height;
        int width;
        HandlePairRecord roundRectRecord = (HandlePairRecord) record;
        GraphicsPath path = new GraphicsPath(0);
        // brush holds the width and height of the corner ellipse. The cast to int drops any
        // fractional part.
        width = (int) roundRectRecord.brush.x;
        height = (int) roundRectRecord.brush.y;
        // The corner ellipse cannot be larger than the rectangle itself.
        if (width > roundRectRecord.handle.getWidth()) {
            width = roundRectRecord.handle.getWidth();
        }
        if (height > roundRectRecord.handle.getHeight()) {
            height = roundRectRecord.handle.getHeight();
        }
        // The corners run top-left, top-right, bottom-right, bottom-left, each as a 90-degree arc
        // in a width by height box. Each line joins the facing ends of two neighbouring arcs, at
        // half the ellipse size in from the corner.
        path.addArc(roundRectRecord.handle.left, roundRectRecord.handle.top, width, height, 180.0f, 90.0f);
        path.addLine(roundRectRecord.handle.left + (width / 2.0f), roundRectRecord.handle.top, roundRectRecord.handle.right - (width / 2.0f), roundRectRecord.handle.top);
        path.addArc(roundRectRecord.handle.right - width, roundRectRecord.handle.top, width, height, -90.0f, 90.0f);
        // The vertical edges use integer division, so an odd height such as 7 moves them in by 3,
        // not 3.5.
        path.addLine(roundRectRecord.handle.right, roundRectRecord.handle.top + (height / 2), roundRectRecord.handle.right, roundRectRecord.handle.bottom - (height / 2));
        path.addArc(roundRectRecord.handle.right - width, roundRectRecord.handle.bottom - height, width, height, 0.0f, 90.0f);
        path.addLine(roundRectRecord.handle.right - (width / 2.0f), roundRectRecord.handle.bottom, roundRectRecord.handle.left + (width / 2.0f), roundRectRecord.handle.bottom);
        path.addArc(roundRectRecord.handle.left, roundRectRecord.handle.bottom - height, width, height, 90.0f, 90.0f);
        path.addLine(roundRectRecord.handle.left, roundRectRecord.handle.bottom - (height / 2), roundRectRecord.handle.left, roundRectRecord.handle.top + (height / 2));
        path.closeLastFigure();

        if (context.hasClipRegion()) {
            context.clipRegion.addPath(path, false);
        } else {
            final Graphics surface = (Graphics) context.getSurface();
            // The fill comes before the outline, so the pen stroke is drawn over the filled
            // interior.
            if (context.getBrush() != null) {
                surface.fillWithPen(context.getBrush(), path);
            }
            if (context.getPen() != null) {
                surface.drawPenPath(context.getPen(), path);
            }
        }
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader record, EmfRenderContext context) {
        return context.hasClipRegion() == false;
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return behavior;
    }
}
