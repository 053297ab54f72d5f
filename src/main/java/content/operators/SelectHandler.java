/*
 * Hands the group field of a CreatePaletteRecord to renderer.addObject and returns a no-argument
 * ClipRegion; nothing else is read from the record or set here.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.CreatePaletteRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SelectHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        renderer.addObject(((CreatePaletteRecord) recordBase).group);
        return new ClipRegion();
    }
}
