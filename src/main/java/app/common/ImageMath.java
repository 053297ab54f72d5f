package app.common;

/** Size figures of raster images. */
public final class ImageMath {
    /**
     * The byte size of width x height pixels of bytesPerPixel bytes, never below minimumSize and
     * capped at Integer.MAX_VALUE.
     */
    public static int estimateSize(int width, int height, int bytesPerPixel, int minimumSize) {
        long size = (long) width * height * bytesPerPixel;
        return (int) Math.min(Integer.MAX_VALUE, Math.max(size, minimumSize));
    }
}
