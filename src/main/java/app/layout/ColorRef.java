/*
 * Holds one public, mutable DocumentContext reference given to the constructor.
 */
package app.layout;

public final class ColorRef {

    public DocumentContext colorSource;

    public ColorRef(DocumentContext colorSource) {
        this.colorSource = colorSource;
    }
}
