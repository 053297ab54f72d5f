/*
 * Sets the viewport origin from the record and rebuilds the renderer's transform so later drawing
 * uses the new origin.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetViewportOrgRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetOriginHandler extends ElementOp {
    @Override
    public void apply(RecordBase entry, Graphics graphics, WmfRenderer renderer ) {
        SetViewportOrgRecord originRecord = (SetViewportOrgRecord) entry;
        // x comes from second and y from first, the same order other records here use.
        IntPoint origin = new IntPoint( originRecord.second, originRecord.first );
        renderer.viewportRect.setLocation(origin.duplicate ());
        renderer.updateTransform();
    }
}
