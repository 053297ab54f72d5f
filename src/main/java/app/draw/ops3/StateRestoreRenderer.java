/*
 * Plays a region-fill record. The record's brush reference is resolved through the context, and
 * when it resolves, the region data is built into a path and filled on the surface. The surface
 * font is read before this and set back afterwards. Raster operations always apply.
 */
package app.draw.ops3;

import emf.render.EmfRenderContext;
import app.graphics.brush.RenderState;
import app.drawing3.Graphics;
import app.drawing3.Transformable;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RegionDataRecord2;

public class StateRestoreRenderer extends DrawingRecordPlayer {
    public final PlayerKeys behavior;

    public StateRestoreRenderer() {
        behavior = new StateHolder(this);
    }

    @Override
    public void drawRecord(RecordHeader record, EmfRenderContext context) {
        RegionDataRecord2 extTextOutRecord = (RegionDataRecord2) record;
        extTextOutRecord.bounds.toRectangle().duplicate();
        final Graphics surface = (Graphics) context.getSurface();
        RenderState prevFont = surface.getFont();
        // If the reference resolves to null, the surface is left untouched.
        Transformable brush = context.resolveBrush(extTextOutRecord.brush);
        if(brush != null) {
            surface.fillPath(brush, extTextOutRecord.regionData.buildVector());
        }
        surface.setFont(prevFont);
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return behavior;
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader record, EmfRenderContext context) {
        return true;
    }
}
