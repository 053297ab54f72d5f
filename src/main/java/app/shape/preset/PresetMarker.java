package app.shape.preset;

import app.registry.Provider2;

/**
 * Has no members. It implements Provider2 with itself as the type argument.
 */
public class PresetMarker implements Provider2<PresetMarker>
{
}
