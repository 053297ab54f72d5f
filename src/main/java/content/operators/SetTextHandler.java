/*
 * Passes a DeleteObjectRecord's value to renderer.deleteObject as it stands, without the 16-bit
 * mask the region handlers apply, and returns a no-argument ClipRegion.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.DeleteObjectRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetTextHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        DeleteObjectRecord record = (DeleteObjectRecord) recordBase;
        renderer.deleteObject(record.value);
        return new ClipRegion();
    }
}
