package app.chart2;

import app.registry.ObjectConverter;

/**
 * Alpha ceiling effect: makes every pixel that is not fully transparent fully opaque.
 */
public class OpaqueFill extends ImageEffect implements StyleProvider3, TaggedMarker {
    public OpaqueFill(ParentProvider parent) {
        super(parent);
    }

    @Override
    public BaseEffect getStyle() {
        return OpaqueAlphaFilter.INSTANCE;
    }

    @Override
    public PixelImage transform(PixelImage image, StyleHost host, ColorValue2 color) {
        return OpaqueAlphaFilter.INSTANCE.apply(image);
    }

    @Override
    public boolean equals(Object obj) {
        // Holds no compared state, so any two instances are equal.
        return ObjectConverter.castOrNull(obj, OpaqueFill.class) != null;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
