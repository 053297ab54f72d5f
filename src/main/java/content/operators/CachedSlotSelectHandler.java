/*
 * Resolves the region referenced by a PaintRegionRecord from the renderer's object table and
 * returns a ClipRegion over its header rectangle, leaving renderer state untouched.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.PaintRegionRecord;
import f.g.b.yf0.dib.RegionData;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.registry.ObjectConverter;

public class CachedSlotSelectHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        // The index is masked to its unsigned 16-bit value; an out-of-range index or a slot of
        // another type ends in a no-argument ClipRegion.
        int i = ((PaintRegionRecord) recordBase).value & 65535;
        Object[] objArr = renderer.objectTable;
        if (i >= objArr.length) {
            return new ClipRegion();
        }
        RegionData regionDataCastOrNull = ObjectConverter.castOrNull(objArr[i], RegionData.class);
        return regionDataCastOrNull != null ? new ClipRegion(regionDataCastOrNull.header.getRectangle().duplicate()) : new ClipRegion();
    }
}
