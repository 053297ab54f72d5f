package content.operators;

import svg.font.cache.ElementFactory;
import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.ExcludeClipRectRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class CopyTransformHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        // Combines the current clip with the record's edges through Brush.intersect;
        // graphics is needed only to turn the result into a region.
        ExcludeClipRectRecord record = (ExcludeClipRectRecord) recordBase;
        IntRectangle rectangle = IntRectangle.FromEdges(record.fourth, record.third, record.second, record.first).duplicate();
        IntRectangle clipCopy = renderer.clipBounds.duplicate();
        Brush borderFormat = new Brush(clipCopy.duplicate());
        borderFormat.intersect(rectangle.duplicate());
        // The region's bounds are rounded to integers by IntRectangle.ofRounded before being
        // copied into renderer.clipBounds.
        IntRectangle.ofRounded(borderFormat.applyTo(graphics)).duplicate().copyTo(renderer.clipBounds);
        return new ClipRegion();
    }
}
