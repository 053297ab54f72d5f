/*
 * Looks up a region in the renderer's object table by the index in a FrameRegionRecord and returns
 * its header rectangle widened by the record's offsets.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.FrameRegionRecord;
import f.g.b.yf0.dib.RectangleS;
import f.g.b.yf0.dib.RegionData;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.registry.ObjectConverter;

public class SlotRectMoveHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        FrameRegionRecord slotRecord = (FrameRegionRecord) recordBase;
        int i = slotRecord.value & 65535;
        Object[] objArr = renderer.objectTable;
        // The index is masked to unsigned 16 bits; one past the end of the table, or a slot
        // without RegionData, yields a no-argument ClipRegion.
        if (i >= objArr.length) {
            return new ClipRegion();
        }
        RegionData regionData = ObjectConverter.castOrNull(objArr[i], RegionData.class);
        if (regionData == null) {
            return new ClipRegion();
        }
        // Example: left 10, top 20, right 30, bottom 40 with second 2 and first 3 gives 8, 17, 32,
        // 43.
        RectangleS rectangleS = regionData.header;
        // grows the stored rectangle by the record's offsets on every side
        return ClipRegion.ofRect(rectangleS.left - slotRecord.second, rectangleS.top - slotRecord.first, rectangleS.right + slotRecord.second, rectangleS.bottom + slotRecord.first);
    }
}
