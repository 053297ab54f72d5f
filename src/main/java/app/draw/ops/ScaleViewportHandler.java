package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.draw.graphics.IntSize;
import app.chart2.metafile.records.RecordBase;
import app.draw.records.ScaleViewportRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import support.numeric.NumericOps;

public  class ScaleViewportHandler  extends ElementOp
{
    @Override
    public void apply(RecordBase entry , Graphics graphics , WmfRenderer renderer ) {
    	ScaleViewportRecord scl = (ScaleViewportRecord)entry;
        float w = (float)renderer.viewport.width * scl.xNum / scl.xDen;
        float h = (float)renderer.viewport.height * scl.yNum / scl.yDen;

        IntRectangle scaledRect =
            new IntRectangle(		renderer.viewport.getLocation().duplicate (),
                new IntSize (NumericOps.decodeSumValue(w, 0.5, 14), NumericOps.decodeSumValue(h, 0.5, 14)));
        				scaledRect.copyTo(renderer.viewport);
        renderer.applyElement();
        renderer.finishRecord();
    }
}
