/*
 * Ignores the record's contents and only calls saveDc on the renderer, once for each record of
 * this kind.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.chart2.metafile.records.RecordBase;

public class RestoreStateOp extends ElementOp {
    @Override
    public void apply(RecordBase rb, Graphics g, WmfRenderer deviceContext) {
        deviceContext.saveDc();
    }
}
