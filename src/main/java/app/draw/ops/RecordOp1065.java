package app.draw.ops;

import app.chart2.metafile.records.FrameRegionRecord;
import app.chart2.metafile.records.RecordBase;
import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.Transformable;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

/**
 * META_FRAMEREGION: paints the border of the region, record.second wide and record.first high,
 * with the brush at the record's brush index. The border is the region less the part of it that
 * stays inside when shifted by the border size in each direction.
 */
public class RecordOp1065 extends ElementOp {
    @Override
    public void apply(RecordBase rec, Graphics g, WmfRenderer renderer) {
        FrameRegionRecord frame = (FrameRegionRecord) rec;
        int limit = renderer.objectTable.length;
        if ((frame.value & 0xFFFF) >= limit || (frame.count & 0xFFFF) >= limit)
            return;
        Brush region = renderer.getBrushObject(frame.value);
        Transformable brush = renderer.getTransformable(frame.count);
        if (region == null || brush == null)
            return;
        Brush inner = region.copy();
        int[][] shifts = { { frame.second, 0 }, { -frame.second, 0 }, { 0, frame.first }, { 0, -frame.first } };
        for (int[] shift : shifts) {
            Brush moved = region.copy();
            moved.translate(shift[0], shift[1]);
            inner.intersect(moved);
        }
        Brush border = region.copy();
        border.exclude(inner);
        g.fillPath(brush, border);
    }
}
