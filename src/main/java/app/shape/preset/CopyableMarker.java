package app.shape.preset;

import app.registry.Provider2;

/**
 * Implements Provider2 with its own type as the argument and adds no members.
 */
public class CopyableMarker implements Provider2<CopyableMarker> {
}
