/*
 * Combines a rectangle with the renderer's clip. The record's clipRegion becomes a brush under the
 * combined transform, and the level byte selects whether that brush replaces, intersects, unions,
 * xors with or is excluded from renderer.inbound.
 */
package f.g.b.yf0.path2;

import app.drawing3.Brush;
import app.drawing3.RectangleF;
import app.graphics.brush.AffineMatrix;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;
import graphics.metafile.BaseRecord;
import graphics.metafile.SetClipRectRecord;

public class PathRegionHandler extends ShapeConverter
{
    @Override
    public void render(BaseRecord baseRecord, RenderContext ctx)
    {
        SetClipRectRecord record = (SetClipRectRecord) baseRecord;
        RectangleF rect = record.clipRegion.toRectangle().copy();
        Brush brush = new Brush(rect.copy());
        AffineMatrix mtx = ctx.combinedTransform();
        brush.setTransform(mtx);
        // Read as an unsigned byte, so values up to 255 reach the switch. Modes 1 to 4 act on the
        // existing inbound object, while 0 and 5 swap in a new one.
        int i = record.getLevel() & 0xFF;
        // Mode 0 assigns the new brush, while mode 5 assigns the new brush less the existing one.
        // Mode values outside 0 to 5 leave the clip unchanged.
        switch (i)
        {
        case 0: 
            ctx.renderer.inbound = brush;
            break;
        case 5: 
            brush.exclude(ctx.renderer.inbound);
            ctx.renderer.inbound = brush;
            break;
        case 1: 
            ctx.renderer.inbound.intersect(brush);
            break;
        case 2: 
            ctx.renderer.inbound.union(brush);
            break;
        case 4: 
            ctx.renderer.inbound.exclude(brush);
            break;
        case 3: 
            ctx.renderer.inbound.xor(brush);
            break;
        }
    }
}
