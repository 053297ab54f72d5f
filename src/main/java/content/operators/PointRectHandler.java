/*
 * Builds a ClipRegion from a DibBitBltRecord's third, second and first fields followed by
 * reserved4, in that constructor order; the renderer and graphics arguments are not consulted.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.DibBitBltRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class PointRectHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        DibBitBltRecord pointRectRecord = (DibBitBltRecord) recordBase;
        return new ClipRegion(pointRectRecord.third, pointRectRecord.second, pointRectRecord.first, pointRectRecord.reserved4);
    }
}
