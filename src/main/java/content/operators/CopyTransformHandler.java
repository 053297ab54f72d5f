package content.operators;

import svg.font.cache.ElementFactory;
import content.geometry.BorderFormat;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.chart2.metafile.records.RecordBase;
import content.records.TransformRectRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class CopyTransformHandler extends ElementFactory {
    @Override
    public ClipRegion build(RecordBase recordBase, Graphics graphics, WmfRenderer renderer) {
        // Combines the current clip with the record's edges through BorderFormat.intersect;
        // graphics is needed only to turn the result into a region.
        TransformRectRecord record = (TransformRectRecord) recordBase;
        IntRectangle rectangle = IntRectangle.FromEdges(record.left, record.top, record.right, record.bottom).duplicate();
        IntRectangle clipCopy = renderer.clipRect.duplicate();
        BorderFormat borderFormat = new BorderFormat(clipCopy.duplicate());
        borderFormat.intersect(rectangle.duplicate());
        // The region's bounds are rounded to integers by IntRectangle.ofRounded before being
        // copied into renderer.clipRect.
        IntRectangle.ofRounded(borderFormat.toRegion(graphics).getBounds()).duplicate().copyTo(renderer.clipRect);
        return new ClipRegion();
    }
}
