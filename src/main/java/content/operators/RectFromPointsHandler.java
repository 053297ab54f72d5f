/*
 * Builds a ClipRegion from the ninth through sixth fields of a NineShortRecord, passed in
 * descending order.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.NineShortRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class RectFromPointsHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        NineShortRecord record = (NineShortRecord) recordBase;
        // Each field is masked with 65535 so it reads as unsigned: a stored -2 arrives as 65534,
        // never as a negative coordinate.
        return new ClipRegion(record.ninth & 65535, record.eighth & 65535, record.seventh & 65535, record.sixth & 65535);
    }
}
