/*
 * Resets the renderer's clip to a new default Brush carrying the combined transform, ignoring the
 * record's contents.
 */
package f.g.b.yf0.path2;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;
import graphics.metafile.BaseRecord;

public class RegionResetHandler extends ShapeConverter
{
    @Override
    public void render(BaseRecord record, RenderContext ctx)
    {
        Brush brush = new Brush();
        AffineMatrix mtx = ctx.combinedTransform();
        brush.setTransform(mtx);
        ctx.renderer.inbound = brush;
    }
}
