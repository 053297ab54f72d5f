package app.shape.preset;

import app.registry.Provider2;

/**
 * Implements Provider2 with its own type as the argument. It holds no state, so get returns a
 * fresh instance.
 */
public class CopyableMarker implements Provider2<CopyableMarker> {
    @Override
    public CopyableMarker get() {
        return new CopyableMarker();
    }
}
