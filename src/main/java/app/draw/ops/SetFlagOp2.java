/*
 * Sets the renderer's flagState from a mapper-flags record: it is true only when all 32 bits of
 * the value are zero.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.chart2.metafile.records.SetMapperFlagsRecord;
import app.chart2.metafile.records.RecordBase;

public class SetFlagOp2 extends ElementOp {
    @Override
    public void apply(RecordBase rb, Graphics g, WmfRenderer deviceContext) {
        SetMapperFlagsRecord dc = (SetMapperFlagsRecord) rb;
        // The mask reads value as unsigned, so a negative int still counts as nonzero.
        deviceContext.flagState = (dc.value & 0xFFFFFFFFL) == 0L;
    }
}
