/*
 * Writes a SetTextCharExtraRecord's value into renderer.charExtra with no range check here,
 * overwriting the previous value, and returns a no-argument ClipRegion.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetTextCharExtraRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetShortHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        renderer.charExtra = ((SetTextCharExtraRecord) recordBase).value;
        return new ClipRegion();
    }
}
