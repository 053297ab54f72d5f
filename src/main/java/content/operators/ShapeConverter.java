package content.operators;

import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.drawing3.Graphics;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetPixelRecord;

/**
 * Builds the region from a SetPixelRecord's point (x, then y), with the last two constructor arguments
 * fixed at zero.
 */
public class ShapeConverter extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase command, Graphics g, WmfRenderer renderer) {
        // Any record other than a SetPixelRecord throws ClassCastException here.
        SetPixelRecord ar = (SetPixelRecord) command;
        return new ClipRegion(ar.second, ar.first, 0, 0);
    }
}
