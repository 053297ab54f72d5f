/*
 * Maps an EightFieldRecord to a ClipRegion via ClipRegion.ofRect from its eighth, seventh, sixth
 * and fifth fields, in that order; renderer state is neither read nor changed.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.EightFieldRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class RectOffsetHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        EightFieldRecord record = (EightFieldRecord) recordBase;
        return ClipRegion.ofRect(record.eighth, record.seventh, record.sixth, record.fifth);
    }
}
