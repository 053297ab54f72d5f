package app.shape.preset;

import app.registry.Provider2;

/**
 * Implements Provider2 with itself as the type argument. It holds no state, so get returns a
 * fresh instance.
 */
public class PresetMarker implements Provider2<PresetMarker>
{
    @Override
    public PresetMarker get()
    {
        return new PresetMarker();
    }
}
