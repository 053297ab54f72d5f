package app.layout;

/**
 * The height setting of a table row as its layout and style code reach it: key 4120 of the row's
 * properties, a ToggleProperty holding the height in twentieths of a point and its rule (kind 0
 * at least, 1 exactly, 2 auto).
 */
public final class DocumentWrapper {
    public DocumentElement document;

    public DocumentWrapper(DocumentElement document) {
        this.document = document;
    }

    /** The row's own height setting, created on first use. */
    public final ToggleProperty getProperty() {
        return (ToggleProperty) document.properties.getOrCreate(4120);
    }

    /** The height in points. */
    public final double getHeight() {
        return document.properties.getHeight() / 20.0;
    }

    /** Sets the height rule and keeps the height value. */
    public final void setMode(int mode) {
        getProperty().kind = mode;
    }
}
