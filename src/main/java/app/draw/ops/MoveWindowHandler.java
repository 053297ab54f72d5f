package app.draw.ops;

import app.graphics.brush.AffineMatrix;
import app.drawing3.Graphics;
import app.draw.graphics.Region;
import app.draw.records.MoveWindowRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * Offsets the clipping region by the record's offset mapped into device space.
 */
public class MoveWindowHandler extends ElementOp {
    @Override
    public void apply(RecordBase entry, Graphics graphics, WmfRenderer renderer ) {
    	MoveWindowRecord moveto = (MoveWindowRecord)entry;
    	AffineMatrix savedOrigin = graphics.getTransform ();

        savedOrigin.concatenate(renderer.getWorldTransform(),0);

        Region clip = renderer.clipRegion;
        clip.translate(moveto.dx * savedOrigin.getElements()[0] +
        		  moveto.dy * savedOrigin.getElements()[2],
        		  moveto.dx * savedOrigin.getElements()[1] +
        		  moveto.dy * savedOrigin.getElements()[3]
        		);
    }
}
