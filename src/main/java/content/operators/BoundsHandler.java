/*
 * Returns the bounding rectangle of a line from the renderer's current position to the point in a
 * LineToRecord, without moving the current position.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.wmf.math.ValueConverter;
import app.chart2.metafile.records.LineToRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class BoundsHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        // Min and max put the edges in order whatever the line's direction: from (5, 9) to x 2, y
        // 12 the edges are left 2, top 9, right 5, bottom 12.
        LineToRecord record = (LineToRecord) recordBase;
        // rectangle spanned by the current position and the record's point
        return new ClipRegion(IntRectangle.FromEdges(ValueConverter.minInt(record.second, renderer.currentPosition.getX()), ValueConverter.minInt(record.first, renderer.currentPosition.getY()), ValueConverter.maxInt(record.second, renderer.currentPosition.getX()), ValueConverter.maxInt(record.first, renderer.currentPosition.getY())).duplicate().duplicate());
    }
}
