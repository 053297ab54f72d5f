/*
 * Resolves the region referenced by a FillRegionRecord from the renderer's object table and
 * returns a ClipRegion over its header rectangle, with no renderer state changed.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.FillRegionRecord;
import f.g.b.yf0.dib.RegionData;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.registry.ObjectConverter;

public class CachedSlotLookupHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        int i = ((FillRegionRecord) recordBase).value & 65535;
        Object[] objArr = renderer.objectTable;
        // An index past the table end, or a slot not holding RegionData, gives a no-argument
        // ClipRegion instead of an exception.
        if (i >= objArr.length) {
            return new ClipRegion();
        }
        RegionData regionDataCastOrNull = ObjectConverter.castOrNull(objArr[i], RegionData.class);
        return regionDataCastOrNull != null ? new ClipRegion(regionDataCastOrNull.header.getRectangle().duplicate()) : new ClipRegion();
    }
}
