/*
 * Maps a WmfEightValueRecordType to a ClipRegion via ClipRegion.ofRect using its eighth, seventh,
 * sixth and fifth fields in that order; no other field is read here.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.WmfEightValueRecordType;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class RectHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        WmfEightValueRecordType record = (WmfEightValueRecordType) recordBase;
        return ClipRegion.ofRect(record.eighth, record.seventh, record.sixth, record.fifth);
    }
}
