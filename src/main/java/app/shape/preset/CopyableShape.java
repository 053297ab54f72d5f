package app.shape.preset;

import app.registry.Provider2;

/** Абстрактная фигура, которая умеет создавать свою копию.
 */
public abstract class CopyableShape implements Provider2<CopyableShape> {
    /**
     * The return type is the base class, so callers must cast to reach subclass members.
     */
    public abstract CopyableShape copy();
}
