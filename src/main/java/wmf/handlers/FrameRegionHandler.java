package wmf.handlers;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.Transformable;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPairShortRecord;

/**
 * META_FRAMEREGION: paints the border of the region at index first, fourth wide and third high,
 * with the brush at index second. The border is the region less the part of it that stays inside
 * when shifted by the border size in each direction.
 */
public class FrameRegionHandler extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        IntPairShortRecord frame = (IntPairShortRecord) record0;
        int limit = state.objectTable.length;
        if ((frame.first & 0xFFFF) >= limit || (frame.second & 0xFFFF) >= limit)
            return;
        Brush region = state.getBrushAt(frame.first);
        Transformable brush = state.getPatternAt(frame.second);
        if (region == null || brush == null)
            return;
        Brush inner = region.copy();
        int[][] shifts = { { frame.fourth, 0 }, { -frame.fourth, 0 }, { 0, frame.third }, { 0, -frame.third } };
        for (int[] shift : shifts) {
            Brush moved = region.copy();
            moved.translate(shift[0], shift[1]);
            inner.intersect(moved);
        }
        Brush border = region.copy();
        border.exclude(inner);
        graphics.fillPath(brush, border);
    }
}
