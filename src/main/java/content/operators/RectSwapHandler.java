/*
 * Maps an EllipseRecord to a ClipRegion via ClipRegion.ofRect using its fourth, third, second and
 * first fields, in that order; renderer state is left unchanged.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.EllipseRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class RectSwapHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        EllipseRecord record = (EllipseRecord) recordBase;
        return ClipRegion.ofRect(record.fourth, record.third, record.second, record.first);
    }
}
