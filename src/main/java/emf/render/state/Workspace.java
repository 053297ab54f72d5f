/*
 * Groups two matrix-and-brush pairs with a rectangle and a render settings reference. The
 * constructor gives each matrix and brush its own new instance, starts defaultSet from
 * IntRectangle.empty.duplicate() and leaves palette null.
 */
package emf.render.state;

import app.drawing3.Brush;
import app.drawing3.IntRectangle;
import app.graphics.brush.AffineMatrix;

public class Workspace {
    public AffineMatrix leftQueue;
    public Brush leftMap;
    public AffineMatrix rightQueue;
    public Brush rightMap;
    public IntRectangle defaultSet;
    public app.render4.RenderSettings palette;

    public Workspace() {
        // The matrices are created and kept in both queues
        leftQueue = new AffineMatrix();
        leftMap = new Brush();
        rightQueue = new AffineMatrix();
        rightMap = new Brush();
        defaultSet = IntRectangle.empty.duplicate();
    }
}
