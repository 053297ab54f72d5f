/*
 * Holds raw image bytes together with two ints wrapped in an IntRange2.
 */
package app.layout;

public final class ImageData
{
    public IntRange2 dimensions;
    public byte[] data;
    
    public ImageData(final int n, final int n2, final byte[] data) {
        this.dimensions = new IntRange2(n, n2);
        this.data = data;
    }
}
