/*
 * Holds one saved drawing state as plain public fields: two matrices, a clip region, line and fill
 * styles, flags and a scale.
 */
package app.render.state2;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.PathPoint;
import app.graphics.brush.RenderState;

public final class GraphicsState {

    public AffineMatrix matrix = new AffineMatrix();
    public AffineMatrix clipMatrix = new AffineMatrix();
    public Brush clipRegion = new Brush();
    public RenderState lineStyle;
    public PathPoint fillStyle;
    public int flags;
    public float scale;

}
