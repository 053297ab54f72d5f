package app.codec2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Bitmap helpers of the image code: the shared empty bitmap, the placeholder shown for images that
 * can't be read, region copies, pixel import and RGB/alpha export.
 */
public final class BitmapOps {
    /** One transparent pixel. */
    public static final Bitmap EMPTY = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    public static final Bitmap EMPTY_BITMAP = EMPTY;
    public static final Bitmap emptyBitmap = EMPTY;
    public static final Bitmap shaderBitmap = EMPTY;
    /** The "no image" picture, or the empty bitmap where that picture can't be read. */
    public static final Bitmap fallbackBitmap = decodeNoImage();

    private static Bitmap decodeNoImage() {
        try {
            byte[] data = ImageProbe.getNoImageBytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap != null ? bitmap : EMPTY;
        } catch (Exception e) {
            return EMPTY;
        }
    }

    /** Draws the part of source inside sourceRect into the part of target inside targetRect. */
    public static void copyRegion(Bitmap source, Rect2 sourceRect, Bitmap target, Rect2 targetRect) {
        new Canvas(target).drawBitmap(source,
                new Rect(sourceRect.x, sourceRect.y, sourceRect.x + sourceRect.width, sourceRect.y + sourceRect.height),
                new Rect(targetRect.x, targetRect.y, targetRect.x + targetRect.width, targetRect.y + targetRect.height), null);
    }

    /**
     * Fills bitmap from raw rows in a GDI+ pixel format (bits per pixel in bits 8 to 15): 16 bits
     * are RGB 5-6-5, 24 bits blue, green, red and 32 bits blue, green, red, alpha, each row taking
     * its share of the array.
     */
    public static void fillPixels(Bitmap bitmap, byte[] pixels, int pixelFormat) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesPerPixel = ((pixelFormat >> 8) & 0xFF) / 8;
        int stride = pixels.length / height;
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * stride + x * bytesPerPixel;
                int argb;
                if (bytesPerPixel == 2) {
                    int v = (pixels[i] & 0xFF) | (pixels[i + 1] & 0xFF) << 8;
                    int r = (v >> 11) & 0x1F;
                    int g = (v >> 5) & 0x3F;
                    int b = v & 0x1F;
                    argb = 0xFF000000 | (r << 3 | r >> 2) << 16 | (g << 2 | g >> 4) << 8 | (b << 3 | b >> 2);
                } else {
                    int alpha = bytesPerPixel == 4 ? pixels[i + 3] & 0xFF : 0xFF;
                    argb = alpha << 24 | (pixels[i + 2] & 0xFF) << 16 | (pixels[i + 1] & 0xFF) << 8 | (pixels[i] & 0xFF);
                }
                row[x] = argb;
            }
            bitmap.setPixels(row, 0, width, 0, y, width, 1);
        }
    }

    /**
     * The pixels as 8-bit RGB (colour type 0), three bytes a pixel, with one alpha byte a pixel
     * when the bitmap has alpha or withAlpha asks for it.
     */
    public static ImageData toImageData(Bitmap bitmap, boolean withAlpha) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean hasAlpha = withAlpha || bitmap.hasAlpha();
        byte[] data = new byte[width * height * 3];
        byte[] alpha = hasAlpha ? new byte[width * height] : null;
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int p = y * width + x;
                int c = row[x];
                data[p * 3] = (byte) (c >> 16);
                data[p * 3 + 1] = (byte) (c >> 8);
                data[p * 3 + 2] = (byte) c;
                if (alpha != null) {
                    alpha[p] = (byte) (c >>> 24);
                }
            }
        }
        return new ImageData(data, alpha, hasAlpha, 0, 8);
    }

    public static ImageData extractAlphaData(Bitmap bitmap, boolean withAlpha) {
        return toImageData(bitmap, withAlpha);
    }
}
