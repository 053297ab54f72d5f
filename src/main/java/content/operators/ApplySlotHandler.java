/*
 * Looks up a region in the renderer's object table by the index in a SelectClipRegionRecord and,
 * when one is found, makes its bounds the renderer's clip bounds.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.SelectClipRegionRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.dib.RegionData;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.registry.ObjectConverter;

public class ApplySlotHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        // Masking with 65535 reads the index as an unsigned 16-bit value, so a stored -1 becomes
        // 65535 and falls past the end of a short table.
        int i = ((SelectClipRegionRecord) recordBase).value & 65535;
        Object[] objArr = renderer.objectTable;
        if (i < objArr.length) {
            RegionData regionDataCastOrNull = ObjectConverter.castOrNull(objArr[i], RegionData.class);
            if (regionDataCastOrNull != null) {
                // Replaces renderer.clipBounds with the slot's bounds; the handler's own result is
                // still a no-argument ClipRegion.
                regionDataCastOrNull.header.getRectangle().duplicate().copyTo(renderer.clipBounds);
            }
        }
        return new ClipRegion();
    }
}
