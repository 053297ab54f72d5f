/*
 * Hands the font field of a CreateFontIndirectRecord to renderer.addObject and returns a
 * no-argument ClipRegion; the record's other fields are not read here.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.CreateFontIndirectRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class PushValueHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        renderer.addObject(((CreateFontIndirectRecord) recordBase).font);
        return new ClipRegion();
    }
}
