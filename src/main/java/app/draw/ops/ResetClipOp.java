/*
 * Handles a viewport-extent record by setting the viewport size, with width from second and height
 * from first, then calling fitToAspect and updateTransform on the renderer in that order.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.Size;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetViewportExtRecord;

public class ResetClipOp extends ElementOp {
    @Override
    public void apply(RecordBase rb, Graphics g, WmfRenderer deviceContext) {
        SetViewportExtRecord br = (SetViewportExtRecord) rb;
        Size s = new Size(br.second, br.first);
        deviceContext.viewportRect.setSize(s.copy());
        deviceContext.fitToAspect(); deviceContext.updateTransform();
    }
}
