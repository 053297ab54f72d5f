package app.layout.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.io2.ByteStream;
import app.chart.Color2;

/**
 * An image held as pixels in a native bitmap, which is also the bitmap it draws into. Pixel
 * format 135174 (16-bit RGB 565) is kept as RGB_565; every other format as 32-bit ARGB.
 */
public class Bitmap2 extends RasterImage {
    public Bitmap nativeBitmap;
    public Object handle;
    public int pixelFormat;

    public Bitmap2(int width, int height, int pixelFormat) {
        this(Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1),
                pixelFormat == 135174 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888), pixelFormat);
    }

    /** The source image drawn scaled onto a new 32-bit bitmap of the given size. */
    public Bitmap2(RasterImage source, int width, int height) {
        this(width, height, 2498570);
        new android.graphics.Canvas(this.nativeBitmap).drawBitmap(source.loadBitmap().nativeBitmap, null,
                new android.graphics.Rect(0, 0, Math.max(width, 1), Math.max(height, 1)), new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * Decodes the image data from the stream's position to its end.
     */
    public Bitmap2(ByteStream stream) {
        this(decodeNative(stream), 2498570);
    }

    private static Bitmap decodeNative(ByteStream stream) {
        byte[] data = new byte[(int) (stream.getLength() - stream.getPosition())];
        int read = 0;
        while (read < data.length) {
            int count = stream.read(data, read, data.length - read);
            if (count <= 0) {
                break;
            }
            read += count;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, read);
        if (bitmap == null) {
            throw new IllegalArgumentException("The stream holds no image that can be decoded.");
        }
        return bitmap;
    }

    private Bitmap2(Bitmap nativeBitmap, int pixelFormat) {
        this.nativeBitmap = nativeBitmap;
        this.handle = nativeBitmap;
        this.pixelFormat = pixelFormat;
        this.bitmap = this;
        this.size = new IntDimension(nativeBitmap.getWidth(), nativeBitmap.getHeight());
    }

    @Override
    public int getWidth() {
        return this.nativeBitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return this.nativeBitmap.getHeight();
    }

    public int getPixelFormat() {
        return this.pixelFormat;
    }

    public boolean hasAlpha() {
        return this.nativeBitmap.hasAlpha();
    }

    public Color2 getPixel(int x, int y) {
        return Color2.fromArgbInt(this.nativeBitmap.getPixel(x, y));
    }

    public Color2 pixelAt(int x, int y) {
        return getPixel(x, y);
    }

    public void setPixel(int x, int y, Color2 color) {
        this.nativeBitmap.setPixel(x, y, color.argb);
    }

    public void recycle() {
        this.nativeBitmap.recycle();
    }

    public void release() {
        recycle();
    }

    /** Graphics that draw into this bitmap's pixels. */
    public BitmapGraphics createGraphics() {
        return new BitmapGraphics(this);
    }

    @Override
    public RasterImage copy() {
        Bitmap2 copy = new Bitmap2(this.nativeBitmap.copy(this.nativeBitmap.getConfig(), true), this.pixelFormat);
        copy.options = this.options;
        copy.dpiX = this.dpiX;
        copy.dpiY = this.dpiY;
        return copy;
    }
}
