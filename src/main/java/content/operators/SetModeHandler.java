package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import content.records.SetModeRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetModeHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        // Copies the record's mode into renderer.mode as is, with no range check here.
        renderer.mode = ((SetModeRecord) recordBase).mode;
        return new ClipRegion();
    }
}
