package app.chart;

/**
 * Drawing object of type 34: a picture-bearing shape; its image is resolved through the picture
 * store by the one-based image index (property 16644), as a picture object is.
 */
public class CustomLineCapContent extends DrawingObject {

    public CustomLineCapContent(DrawingContainer container) {
        super(container, 34, 4095, container);
    }

    /** The one-based index of the image in the picture store (0 for none). */
    public int getImageIndex() {
        return this.drawContext.getPropertySet().get(16644, 0);
    }
}
