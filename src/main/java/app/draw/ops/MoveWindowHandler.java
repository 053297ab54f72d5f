/*
 * Moves the renderer's clip region by a record offset. The offset is converted to device units
 * through the graphics transform combined with the renderer's matrix.
 */
package app.draw.ops;

import app.graphics.brush.AffineMatrix;
import app.drawing3.Graphics;
import app.drawing3.Brush;
import app.chart2.metafile.records.OffsetClipRegionRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * Offsets the clipping region by the record's offset mapped into device space.
 */
public class MoveWindowHandler extends ElementOp {
    @Override
    public void apply(RecordBase entry, Graphics graphics, WmfRenderer renderer ) {
    	OffsetClipRegionRecord moveto = (OffsetClipRegionRecord)entry;
    	AffineMatrix savedOrigin = graphics.getTransform ();

        savedOrigin.concatenate(renderer.getCombinedMatrix(),0);

        Brush clip = renderer.clipRegion;
        // Only the four linear elements are applied, so the offset moves as a vector without the
        // matrix translation; e.g. a scale of 2 turns offset (5, 3) into (10, 6).
        clip.translate(moveto.second * savedOrigin.getElements()[0] +
        		  moveto.first * savedOrigin.getElements()[2],
        		  moveto.second * savedOrigin.getElements()[1] +
        		  moveto.first * savedOrigin.getElements()[3]
        		);
    }
}
