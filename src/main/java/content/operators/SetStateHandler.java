package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetTextAlignRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetStateHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        // Overwrites renderer.textAlign with the record's value; the returned region does not depend
        // on it.
        renderer.textAlign = ((SetTextAlignRecord) recordBase).value;
        return new ClipRegion();
    }
}
