/*
 * Passes the value field of a SelectObjectRecord, unmasked, to renderer.selectObject, leaving any
 * lookup to that method, and returns a no-argument ClipRegion.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SelectObjectRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class RemoveHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        renderer.selectObject(((SelectObjectRecord) recordBase).value);
        return new ClipRegion();
    }
}
