/*
 * Copies a text-justification record's value into the renderer's windowX and its count into
 * windowY, replacing the previous values; nothing is drawn.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.chart2.metafile.records.SetTextJustificationRecord;
import app.chart2.metafile.records.RecordBase;

public class SetOffsetOp extends ElementOp {
    @Override
    public void apply(RecordBase rb, Graphics g, WmfRenderer deviceContext) {
        SetTextJustificationRecord br = (SetTextJustificationRecord) rb;

        deviceContext.windowX = br.value;
        deviceContext.windowY = br.count;
    }
}
