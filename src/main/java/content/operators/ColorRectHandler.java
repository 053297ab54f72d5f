/*
 * Turns a RoundRectRecord into a ClipRegion through ClipRegion.ofRect, reading its sixth, fifth,
 * fourth and third fields in that order; no other field and no renderer state is used.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RoundRectRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class ColorRectHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        RoundRectRecord record = (RoundRectRecord) recordBase;
        return ClipRegion.ofRect(record.sixth, record.fifth, record.fourth, record.third);
    }
}
