/*
 * Adds a lazily created DefaultProperties extension; getExtension creates it on the first call, so
 * it never returns null.
 */
package app.layout;

public class StyleContainer extends ShapeBounds6 {
    public DefaultProperties extension;

    public final DefaultProperties getExtension() {
        if (this.extension == null) {
            this.extension = new DefaultProperties();
        }
        return this.extension;
    }
}
