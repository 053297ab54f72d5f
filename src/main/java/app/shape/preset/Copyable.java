/*
 * Abstract base that provides itself through Provider2 and requires subclasses to implement copy.
 */
package app.shape.preset;

import app.registry.Provider2;

public abstract class Copyable implements Provider2<Copyable> {
    public abstract Copyable copy();
}
