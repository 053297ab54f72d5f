/*
 * Abstract cached brush that adds arrays for color stops, positions and factors.
 */
package app.graphics;

public abstract class GradientBrushBase extends CachedBrush {
    public ColorStop[] stops;
    public float[] positions;
    public float[] factors;

    public GradientBrushBase(int styleId) {
        super(styleId);
    }
}
