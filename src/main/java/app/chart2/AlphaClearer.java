/*
 * Image effect that clears the alpha channel in place on the image's own pixel buffer and returns
 * that same image. A shared INSTANCE is exposed, and equals treats every AlphaClearer as equal to
 * every other.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class AlphaClearer extends BaseEffect {
    public static AlphaClearer INSTANCE = new AlphaClearer();

    // Makes every pixel that is not fully opaque fully transparent
    @Override
    public PixelImage apply(PixelImage pixelImage) {
        int i = 0;
        while (true) {
            byte[] bArr = pixelImage.pixels;
            if (i >= bArr.length) {
                return pixelImage;
            }
            // Each pixel takes four bytes with alpha at offset 3, so alpha 254 becomes 0 while 255
            // is left as is.
            if ((bArr[i + 3] & 255) < 255) {
                bArr[i + 3] = 0;
            }
            i += 4;
        }
    }

    @Override
    public boolean equals(Object obj) {
        return ((AlphaClearer) ObjectConverter.castOrNull(obj, AlphaClearer.class)) != null;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
