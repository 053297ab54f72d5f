/*
 * Abstract base that is a Provider2 of its own type and requires copy.
 */
package app.shape.preset;

import app.registry.Provider2;

public abstract class CopyableValue implements Provider2<CopyableValue> {
    public abstract CopyableValue copy();
}
