package app.chart2;

import app.wmf.math.ValueConverter;

/**
 * Subclasses must implement apply. bind and describe already work and need no override.
 */
public abstract class BaseEffect implements ContentMarker {
    /**
     * Applies an effect to a pixel image.
     */
    public abstract PixelImage apply(PixelImage image);

    /**
     * Returns the name of this object's type.
     */
    public String describe() {
        return ValueConverter.getObjectType(this).getName();
    }

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void bind(StyleHost host, StylePair pair) {
    }
}
