/*
 * Base brush type that carries an integer style id, fixed at construction.
 */
package app.graphics;

public class BrushKind {
    public final int styleId;

    public BrushKind(int styleId) {
        this.styleId = styleId;
    }
}
