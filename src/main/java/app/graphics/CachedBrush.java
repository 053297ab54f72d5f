/*
 * Abstract brush that adds a flags word and a Matrix2 cache, which getCache creates on its first
 * call.
 */
package app.graphics;

public abstract class CachedBrush extends BrushKind {
    public int flags = 0;
    public Matrix2 cache;

    public final Matrix2 getCache() {
        if(cache == null) {
            cache = new Matrix2();
        }
        return cache;
    }

    public CachedBrush(int styleId) {
        super(styleId);
    }
}
