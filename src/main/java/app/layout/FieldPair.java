/*
 * Mutable pair that holds a Brush and a FloatRect together.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.FloatRect;

public final class FieldPair {
    public Brush left;
    public FloatRect right;

    public FieldPair(Brush left, FloatRect right) {
        this.left = left;
        this.right = right;
    }
}
