/*
 * Returns a new no-argument ClipRegion for any record it receives; neither the record's fields nor
 * the renderer's state are consulted.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class NoOpHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        return new ClipRegion();
    }
}
