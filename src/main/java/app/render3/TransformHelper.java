/*
 * Serves the drawers as their surface: it fills rectangles on the context's graphics, and it maps
 * a rectangle through the surface's transform to get its bounds.
 */
package app.render3;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.drawing3.Transformable;
import app.emf.player.EmfRecordPlayer;
import app.render.blend.BlendDrawStep;
import emf.render.EmfRenderContext;

public class TransformHelper extends EmfRecordPlayer {
    @Override
    public void processRecord(Transformable transformable, IntRectangle rect, EmfRenderContext ctx) {
        Graphics g = (Graphics) ctx.getSurface();
        g.fillRectangleSize(transformable, rect.duplicate());
    }
    @Override
    public RectangleF render(IntRectangle bounds, EmfRenderContext ctx) {
        IntRectangle rect = bounds.duplicate();
        Graphics g = (Graphics) ctx.getSurface();
        Brush path = new Brush(rect.duplicate());
        // The value from getColor is applied as the path transform, so the result is the
        // rectangle's box after that transform.
        path.setTransform(g.getColor());
        RectangleF result = path.boundsFor(g);
        return result;
    }

    public TransformHelper(BlendDrawStep step) {
        super(step);
    }
}
