package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.chart2.metafile.records.RecordBase;
import app.draw.records.SetOriginRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetOriginHandler extends ElementOp {
    @Override
    public void apply(RecordBase entry, Graphics graphics, WmfRenderer renderer ) {
        SetOriginRecord originRecord = (SetOriginRecord) entry;
        IntPoint origin = new IntPoint( originRecord.x, originRecord.y );
        renderer.frameRect.setLocation(origin.duplicate ());
        renderer.finishRecord();
    }
}
