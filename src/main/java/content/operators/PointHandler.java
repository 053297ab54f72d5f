/*
 * Builds a ClipRegion directly from four fields of a StretchBltRecord, passed as fifth, fourth,
 * third, second in that order; no other record field or renderer state is read.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.StretchBltRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class PointHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        StretchBltRecord pointRecord = (StretchBltRecord) recordBase;
        return new ClipRegion(pointRecord.fifth, pointRecord.fourth, pointRecord.third, pointRecord.second);
    }
}
