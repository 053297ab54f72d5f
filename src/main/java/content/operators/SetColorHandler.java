/*
 * Stores the value of a SetLayoutRecord in renderer.layout, replacing any earlier setting, and
 * returns a no-argument ClipRegion that does not depend on it.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetLayoutRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetColorHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        renderer.layout = ((SetLayoutRecord) recordBase).value;
        return new ClipRegion();
    }
}
