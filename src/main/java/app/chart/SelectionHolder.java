package app.chart;

/**
 * Drawing object of type 32: a picture-bearing shape; its image is resolved through the picture
 * store by the one-based image index (property 16644), as a picture object is.
 */
public class SelectionHolder extends DrawingObject {

    public SelectionHolder(DrawingContainer container, int autoShapeType) {
        super(container, 32, autoShapeType, container);
    }

    /** The one-based index of the image in the picture store (0 for none). */
    public int getImageIndex() {
        return this.drawContext.getPropertySet().get(16644, 0);
    }
}
