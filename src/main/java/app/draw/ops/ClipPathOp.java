/*
 * Handles a map-mode record by passing its value to the renderer's setMapMode unchanged; nothing
 * is drawn and the value is not checked here.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.chart2.metafile.records.SetMapModeRecord;
import app.chart2.metafile.records.RecordBase;

public class ClipPathOp extends ElementOp {
    @Override
    public void apply(RecordBase rb, Graphics g, WmfRenderer deviceContext) {
        SetMapModeRecord tr = (SetMapModeRecord) rb;

        deviceContext.setMapMode(tr.value);
    }
}
