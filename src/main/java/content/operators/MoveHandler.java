/*
 * Shifts the renderer's window rectangle in place by the offsets in an OffsetWindowOrgRecord,
 * passing record.second then record.first to offset, and returns a no-argument ClipRegion.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.OffsetWindowOrgRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class MoveHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        OffsetWindowOrgRecord record = (OffsetWindowOrgRecord) recordBase;
        renderer.windowRect.offset(record.second, record.first);
        return new ClipRegion();
    }
}
