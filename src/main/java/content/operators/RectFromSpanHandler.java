/*
 * Builds a ClipRegion from a PatBltRecord's fourth, third, second and first fields, passed in that
 * order to the four-argument constructor; renderer and graphics are left unread.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.PatBltRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class RectFromSpanHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        PatBltRecord record = (PatBltRecord) recordBase;
        return new ClipRegion(record.fourth, record.third, record.second, record.first);
    }
}
