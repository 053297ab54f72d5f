/*
 * Forwards a SetMapModeRecord's value, unmasked and unchecked, to renderer.setMapMode and returns
 * a no-argument ClipRegion; nothing else is read from the record.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetMapModeRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetIndexHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        renderer.setMapMode(((SetMapModeRecord) recordBase).value);
        return new ClipRegion();
    }
}
