/*
 * Carries no state; get and copy each return a new ShapeClone.
 */
package app.shape.preset;

public final class ShapeClone extends CopyableValue {
    public ShapeClone() {
    }

    @Override
    public CopyableValue get() {
        return new ShapeClone();
    }

    @Override
    public CopyableValue copy() {
        return new ShapeClone();
    }
}
