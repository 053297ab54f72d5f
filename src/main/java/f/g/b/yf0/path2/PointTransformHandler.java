/*
 * Shifts the current clip by the record's offset after mapping that offset through the combined
 * transform.
 */
package f.g.b.yf0.path2;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;
import graphics.metafile.BaseRecord;
import graphics.metafile.OffsetRecord;

public class PointTransformHandler extends ShapeConverter
{
    @Override
    public void render(BaseRecord baseRecord, RenderContext ctx)
    {
        OffsetRecord record = (OffsetRecord) baseRecord;
        AffineMatrix m = ctx.combinedTransform();
        Brush canvas = ctx.renderer.inbound;
        // Only elements 0 to 3 are read, so the matrix's translation does not move the offset:
        // elements 2, 0, 0, 3 with dx 5 and dy 4 give x 10 and y 12.
        float x = record.dx * m.getElements()[0] + record.dy * m.getElements()[2];
        float y = record.dy * m.getElements()[3] + record.dx * m.getElements()[1];
        canvas.translate(x, y);
    }
}
