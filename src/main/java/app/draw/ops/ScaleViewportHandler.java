package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.draw.graphics.IntSize;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.ScaleWindowExtRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import support.numeric.NumericOps;

public  class ScaleViewportHandler  extends ElementOp
{
    @Override
    public void apply(RecordBase entry , Graphics graphics , WmfRenderer renderer ) {
    	ScaleWindowExtRecord scl = (ScaleWindowExtRecord)entry;
        float w = (float)renderer.windowRect.width * scl.fourth / scl.third;
        float h = (float)renderer.windowRect.height * scl.second / scl.first;

        IntRectangle scaledRect =
            new IntRectangle(		renderer.windowRect.getLocation().duplicate (),
                new IntSize (NumericOps.decodeSumValue(w, 0.5, 14), NumericOps.decodeSumValue(h, 0.5, 14)));
        				scaledRect.copyTo(renderer.windowRect);
        renderer.fitToAspect();
        renderer.updateTransform();
    }
}
