/*
 * Moves the renderer's window rectangle to a new origin taken from a SetWindowOrgRecord, keeping
 * its size, and returns a no-argument ClipRegion.
 */
package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.chart2.metafile.records.SetWindowOrgRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class AddEntryHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        SetWindowOrgRecord record = (SetWindowOrgRecord) recordBase;
        IntRectangle rectangle = renderer.windowRect.duplicate();
        // record.flag becomes the x coordinate and record.value the y; only the location is set
        // here, so the extent read from windowRect is kept.
        rectangle.setLocation(new IntPoint(record.flag, record.value));
        rectangle.duplicate().copyTo(renderer.windowRect);
        return new ClipRegion();
    }
}
