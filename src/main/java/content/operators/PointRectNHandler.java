/*
 * Builds a ClipRegion from the fourth, third, second and first fields of a StretchDibRecord, in
 * that order, through the four-argument constructor rather than ClipRegion.ofRect; renderer state
 * is left alone.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.chart2.metafile.records.StretchDibRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class PointRectNHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        StretchDibRecord altPointRectRecord = (StretchDibRecord) recordBase;
        return new ClipRegion(altPointRectRecord.fourth, altPointRectRecord.third, altPointRectRecord.second, altPointRectRecord.first);
    }
}
