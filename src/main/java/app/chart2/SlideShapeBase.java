package app.chart2;

import app.contenttype.ContentPart;
import app.contenttype.OwnedPart;
import app.contenttype.RelatedPart;
import app.contenttype.VmlDrawingPartType;

/**
 * Base for slide parts created from a presentation context or a media cache.
 */
public abstract class SlideShapeBase extends VmlDrawingPartType {
    /**
     * Gets the vml part.
     *
     * @return {@link OwnedPart}.
     */
    @Override
    public OwnedPart getVmlPart() {
        // Uses the owned part through getTextShape, so it fails the same way when that part is not
        // a MediaCache2.
        return this.getTextShape();
    }

    /**
     * Gets the shape style part.
     *
     * @return {@link RelatedPart}.
     */
    @Override
    public RelatedPart getStylePart() {
        // Uses the related part through getAutoShape, so it fails the same way when that part is
        // not a MediaCache.
        return this.getAutoShape();
    }

    /**
     * Initializes a {@link SlideShapeBase} instance.
     *
     * @param part - the part.
     * @param widget - the widget.
     */
    public SlideShapeBase(ContentPart part, MediaCache widget) {
        super(part, widget);
    }

    /**
     * Initializes a {@link SlideShapeBase} instance.
     *
     * @param part - the part.
     * @param widget - the widget.
     */
    public SlideShapeBase(ContentPart part, MediaCache2 widget) {
        super(part, widget);
    }

    /**
     * Gets the text shape.
     *
     * @return {@link MediaCache2}.
     */
    public final MediaCache2 getTextShape() {
        // Throws ClassCastException when the owned part is not a MediaCache2.
        return (MediaCache2) (OwnedPart) this.relationshipInfo;
    }

    /**
     * Gets the automatic shape.
     *
     * @return {@link MediaCache}.
     */
    public final MediaCache getAutoShape() {
        // Throws ClassCastException when the related part is not a MediaCache.
        return (MediaCache) (RelatedPart) this.contentTypeInfo;
    }
}
