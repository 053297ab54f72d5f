/*
 * Final subclass of ShapeNode3 whose protected constructor passes null upward.
 */
package app.shape.preset;

public final class EmptyShape2 extends ShapeNode3 {
    protected EmptyShape2() {
        super(null);
    }
}
