/*
 * Record renderer used for metafile types 3 to 5. Its prepareRender saves the surface's current
 * values into context.owner, marks the transform dirty, resets the graphics and installs the given
 * matrix.
 */
package app.render4;

import app.drawing3.Graphics;
import f.g.b.yf0.metafile.Metafile;
import app.graphics.brush.AffineMatrix;
import emf.render.state.EmfRenderContext;

public class MetafilePlayerRenderer extends RecordRenderer {

    public MetafilePlayerRenderer(Metafile image, RenderSettings settings) {
        super(image, settings);
    }

    @Override
    public void prepareRender(AffineMatrix matrix, EmfRenderContext context) {
        Graphics graphics = (Graphics)context.getSurface();
        context.owner.rightQueue = graphics.getColor();
        context.owner.leftMap = graphics.getClip().toBrush();
        context.transformDirty = true;
        context.owner.leftQueue = matrix;

        graphics.reset();

        // The saved leftMap is transformed by the inverse of matrix. A copy is inverted so that
        // the matrix stored in leftQueue stays unchanged.
        AffineMatrix inverse = matrix.copy();
        inverse.invert();
        context.owner.leftMap.applyTransform(inverse);

        graphics.setColor(matrix.copy());
    }
}
