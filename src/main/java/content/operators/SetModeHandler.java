package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetRop2Record;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetModeHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        // Copies the record's mode into renderer.rop2Mode as is, with no range check here.
        renderer.rop2Mode = ((SetRop2Record) recordBase).value;
        return new ClipRegion();
    }
}
