package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import content.records.PointRectRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class PointRectHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        PointRectRecord pointRectRecord = (PointRectRecord) recordBase;
        // Passes the four edges unmasked to the four-argument ClipRegion constructor; the renderer
        // is neither read nor changed.
        return new ClipRegion(pointRectRecord.left, pointRectRecord.top, pointRectRecord.right, pointRectRecord.bottom);
    }
}
