package content.operators;

import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.drawing3.Graphics;
import svg.font.cache.ElementFactory;
import app.chart2.metafile.records.RecordBase;
import app.lib.core.graphics.records.SizeRecord;

/**
 * Builds the region from a SizeRecord's width and height, with the last two constructor arguments
 * fixed at zero.
 */
public class ShapeConverter extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase command, Graphics g, WmfRenderer renderer) {
        // Any record other than a SizeRecord throws ClassCastException here.
        SizeRecord ar = (SizeRecord) command;
        return new ClipRegion(ar.width, ar.height, 0, 0);
    }
}
