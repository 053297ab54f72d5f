package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import content.records.RectSwapRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class RectSwapHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        RectSwapRecord record = (RectSwapRecord) recordBase;
        // The edges go to ClipRegion.ofRect in left, top, right, bottom order; this handler
        // reorders nothing.
        return ClipRegion.ofRect(record.left, record.top, record.right, record.bottom);
    }
}
