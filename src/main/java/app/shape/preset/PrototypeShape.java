package app.shape.preset;

/**
 * copy and get both return a new PrototypeShape and carry nothing over from this instance.
 */
public final class PrototypeShape extends CopyableShape {
    @Override
    public CopyableShape copy() {
        return new PrototypeShape();
    }

    @Override
    public CopyableShape get() {
        return new PrototypeShape();
    }
}
