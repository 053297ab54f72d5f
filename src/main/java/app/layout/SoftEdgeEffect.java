package app.layout;

import android.graphics.Bitmap;
import app.codec2.ByteBuffer2;
import app.codec2.RasterImage;

/**
 * The soft edge of a rendered shape: the alpha of every pixel fades to 0 over scale pixels towards
 * the transparent area around the shape and towards the image border.
 */
public final class SoftEdgeEffect {
    public RasterImage image;
    public int scale;

    public SoftEdgeEffect(RasterImage image) {
        this.image = image;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    /** The faded image as PNG bytes. */
    public byte[] toBytes() throws Exception {
        Bitmap source = image.bitmap;
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        if (scale > 0) {
            // Distance of each pixel to the nearest transparent pixel or to the outside, by a
            // two-pass chamfer walk (1 across, 1.414 diagonal).
            float[] distance = new float[pixels.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int i = y * width + x;
                    distance[i] = (pixels[i] >>> 24) == 0 ? 0.0f
                            : Math.min(Math.min(x + 1, y + 1), Math.min(width - x, height - y));
                }
            }
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int i = y * width + x;
                    if (x > 0) distance[i] = Math.min(distance[i], distance[i - 1] + 1.0f);
                    if (y > 0) {
                        distance[i] = Math.min(distance[i], distance[i - width] + 1.0f);
                        if (x > 0) distance[i] = Math.min(distance[i], distance[i - width - 1] + 1.414f);
                        if (x < width - 1) distance[i] = Math.min(distance[i], distance[i - width + 1] + 1.414f);
                    }
                }
            }
            for (int y = height - 1; y >= 0; y--) {
                for (int x = width - 1; x >= 0; x--) {
                    int i = y * width + x;
                    if (x < width - 1) distance[i] = Math.min(distance[i], distance[i + 1] + 1.0f);
                    if (y < height - 1) {
                        distance[i] = Math.min(distance[i], distance[i + width] + 1.0f);
                        if (x < width - 1) distance[i] = Math.min(distance[i], distance[i + width + 1] + 1.414f);
                        if (x > 0) distance[i] = Math.min(distance[i], distance[i + width - 1] + 1.414f);
                    }
                }
            }
            for (int i = 0; i < pixels.length; i++) {
                int alpha = pixels[i] >>> 24;
                if (alpha != 0 && distance[i] < scale) {
                    alpha = (int) (alpha * (distance[i] / scale));
                    pixels[i] = (alpha << 24) | (pixels[i] & 0xFFFFFF);
                }
            }
        }
        RasterImage result = new RasterImage(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
        ByteBuffer2 buffer = new ByteBuffer2(0);
        try {
            result.saveAsPng(buffer);
            return buffer.toByteArray();
        } finally {
            buffer.release();
            result.dispose();
        }
    }
}
