/*
 * Maps a WmfEightValueRecordType2 to a ClipRegion via ClipRegion.ofRect using its eighth, seventh,
 * sixth and fifth fields in that order; the renderer is not touched here.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.WmfEightValueRecordType2;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class RectScaleHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        WmfEightValueRecordType2 record = (WmfEightValueRecordType2) recordBase;
        return ClipRegion.ofRect(record.eighth, record.seventh, record.sixth, record.fifth);
    }
}
