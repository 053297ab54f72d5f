package app.shape.preset;

import app.registry.Provider2;

/**
 * Implements Provider2 with itself as the type argument. It holds no state, so get returns a
 * fresh instance.
 */
public final class EmptyShape implements Provider2<EmptyShape> {
    @Override
    public EmptyShape get() {
        return new EmptyShape();
    }
}
