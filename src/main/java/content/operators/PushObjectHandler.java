/*
 * Ignores the record's fields, passes a newly created plain Object to renderer.addObject, and
 * returns a no-argument ClipRegion; every call supplies a distinct instance.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class PushObjectHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        renderer.addObject(new Object());
        return new ClipRegion();
    }
}
