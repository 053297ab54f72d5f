/*
 * Combines the current path with the renderer's clip. The path chosen by the record's flags byte
 * becomes a brush under the combined transform, and the level byte picks how that brush merges
 * with renderer.inbound.
 */
package f.g.b.yf0.path2;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;
import graphics.metafile.BaseRecord;
import graphics.metafile.EmptyRecord;

public class ClipModeHandler extends ShapeConverter
{
    @Override
    public void render(BaseRecord record, RenderContext ctx)
    {
        EmptyRecord record2 = (EmptyRecord)record;
        ctx.selectPath(record2.getFlagsByte() & 0xFF);
        Brush brush = new Brush(ctx.getPath());
        AffineMatrix mtx = ctx.combinedTransform();
        brush.setTransform(mtx);
        // Modes 1 to 4 intersect, union, exclude from or xor into the existing inbound object,
        // whereas 0 and 5 replace the reference; the level is read as an unsigned byte, 0 to 255.
        int i = record2.getLevel() & 0xFF;
        // Mode 0 swaps in the new brush object, while mode 5 swaps in the new brush less the existing one.
        // Any other mode leaves the clip unchanged.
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
