/*
 * Exposes an image's bytes, content type, size, dpi and type, and applies it to an SvgImage.
 */
package app.chart2;

public interface ImageData2 {
    byte[] getBytes();

    void apply(SvgImage image);

    String getContentType();

    int getWidth();

    int getHeight();

    int getDpi();

    int getType();
}
