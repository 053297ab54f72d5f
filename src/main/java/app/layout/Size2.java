/*
 * Mutable integer width and height pair set by the constructor.
 */
package app.layout;

public final class Size2 {
    public int width;
    public int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
