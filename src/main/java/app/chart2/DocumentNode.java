/*
 * An image effect that changes nothing. Its transform returns the input image as is, and its style
 * is the shared NoTransform instance. Any two instances count as equal.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class DocumentNode  extends ImageEffect implements StyleProvider3, TaggedMarker {

    public DocumentNode(ParentProvider ctx) {
        super(ctx);
    }

    @Override
    public BaseEffect getStyle() {
        return NoTransform.INSTANCE;
    }

    @Override
    public PixelImage transform(PixelImage image, StyleHost style, ColorValue2 paletteValue) {
        return image;
    }

    @Override
    public boolean equals(Object other) {
        // Equality ignores all state. Any object that ObjectConverter can view as a DocumentNode
        // counts as equal to this one.
        return (DocumentNode) ObjectConverter.asType(other, DocumentNode.class) != null;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
