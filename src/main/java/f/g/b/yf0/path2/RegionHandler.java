/*
 * Combines the context's selected region with the renderer's clip. The region chosen by the flags
 * byte is copied, given the combined transform, and merged into renderer.inbound by the mode in
 * the level byte.
 */
package f.g.b.yf0.path2;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;
import graphics.metafile.BaseRecord;
import graphics.metafile.ObjectTypeRecord;

public class RegionHandler extends ShapeConverter
{
    @Override
    public void render(BaseRecord baseRecord, RenderContext ctx)
    {
        ObjectTypeRecord record = (ObjectTypeRecord) baseRecord;
        ctx.selectRegion(record.getFlagsByte() & 0xFF);
        Brush rgn = ctx.region;
        // A null ctx.region after selection fails with InvalidOperationException before the clip
        // is touched.
        if (rgn == null)
        {
            throw new InvalidOperationException("Region is not initialized");
        }
        // setTransform acts on the brush from rgn.copy(), not on ctx.region itself.
        Brush brush = rgn.copy();
        AffineMatrix mtx = ctx.combinedTransform();
        brush.setTransform(mtx);
        // Modes 1 to 4 change the existing inbound object, while 0 and 5 replace it with the
        // transformed copy.
        int i = record.getLevel() & 0xFF;
        // Mode 0 assigns the brush, and mode 5 assigns the brush less the existing clip. Other
        // values outside 0 to 5 are ignored.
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
