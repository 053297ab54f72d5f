package app.codec2;

/**
 * An image being adjusted: built from its encoded bytes, it collects colour maps and colour
 * matrices (applied in the order added), and on finish applies them to the pixels and encodes
 * the result as PNG.
 */
public final class StreamBuffer {
    public RasterImage image;
    public ColorTransform transform = new ColorTransform();
    public byte[] data;

    public StreamBuffer(byte[] data) throws Exception {
        this.data = data;
        this.image = new RasterImage(data);
    }

    /** Adjusts an image already decoded; its bytes are there once finish has encoded it. */
    public StreamBuffer(RasterImage image) {
        this.image = image;
    }

    public StreamBuffer getColorMap() {
        return this;
    }

    public void addMappings(ValuePair2[] mappings) {
        transform.addColorMaps(mappings);
    }

    public StreamBuffer current() {
        return this;
    }

    public StreamBuffer getStream() {
        return this;
    }

    public void transform(ColorMatrix matrix) {
        transform.addColorMatrix(matrix);
    }

    public void append(ColorMatrix matrix) {
        transform(matrix);
    }

    public void finish() throws Exception {
        image.applyEffect(transform);
        ByteBuffer2 output = new ByteBuffer2(0);
        try {
            image.saveAsPng(output);
            data = output.toByteArray();
        } finally {
            output.flush();
        }
    }

    public void flush() throws Exception {
        finish();
    }

    public byte[] getData() {
        return data;
    }

    public byte[] toByteArray() {
        return data;
    }

    public void dispose() {
        image = null;
    }

    public void release() {
        dispose();
    }

    public void applyColorMatrix(ColorMatrix matrix) {
        transform(matrix);
    }

    public ColorTransform getColorTransform() {
        return transform;
    }

    /**
     * Fades the image from top to bottom: the alpha of each row is scaled by a factor that goes
     * linearly from topAlpha at the first row to bottomAlpha at the last (both 0 to 255), for
     * example 128 to 0 halves the first row and clears the last. The collected adjustments are
     * then applied and the image encoded as finish does, so its bytes are there afterwards.
     */
    public void applyFade(int topAlpha, int bottomAlpha) throws Exception {
        android.graphics.Bitmap bitmap = mutableBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            float t = height > 1 ? (float) y / (height - 1) : 0.0f;
            float factor = (topAlpha + (bottomAlpha - topAlpha) * t) / 255.0f;
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int alpha = Math.round((row[x] >>> 24) * factor);
                alpha = Math.max(0, Math.min(255, alpha));
                row[x] = (alpha << 24) | (row[x] & 0xFFFFFF);
            }
            bitmap.setPixels(row, 0, width, 0, y, width, 1);
        }
        finish();
    }

    /** The image's bitmap, first copied into a mutable one where it can't be written. */
    private android.graphics.Bitmap mutableBitmap() {
        if (!image.bitmap.isMutable()) {
            image.bitmap = image.bitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
        }
        return image.bitmap;
    }

    /**
     * Softens the image over the given radius, as the glow and soft-edge renderers pad and then
     * blur it: each channel of every pixel becomes the mean of the square of side 2 * radius + 1
     * around it (a box blur run across the rows and then down the columns; pixels outside the
     * image count as transparent black). A radius of 0 or less leaves the image as it is.
     */
    public void setPadding(int radius) {
        if (radius <= 0) {
            return;
        }
        android.graphics.Bitmap bitmap = mutableBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        boxBlur(pixels, pass, width, height, radius, 1, width);
        boxBlur(pass, pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * One box-blur pass over count lines of length values each: values in a line are step apart,
     * lines start lineStep apart.
     */
    private static void boxBlur(int[] source, int[] target, int length, int count, int radius, int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < count; line++) {
            int start = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                if (i >= 0 && i < length) {
                    int c = source[start + i * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
            }
            for (int i = 0; i < length; i++) {
                target[start + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16 | (int) (g / window) << 8 | (int) (b / window);
                int out = i - radius;
                if (out >= 0) {
                    int c = source[start + out * step];
                    a -= c >>> 24;
                    r -= (c >> 16) & 0xFF;
                    g -= (c >> 8) & 0xFF;
                    b -= c & 0xFF;
                }
                int in = i + radius + 1;
                if (in < length) {
                    int c = source[start + in * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
            }
        }
    }

    /**
     * The blur effect of a picture, as a blip effect node writes it: the image is softened over
     * radius as setPadding does it. Nothing happens when the effect is not visible or the radius is
     * 0 or less; color does not change the result.
     */
    public void writeLine(int radius, boolean visible, Color2 color) {
        if (!visible) {
            return;
        }
        setPadding(radius);
    }

    public byte[] toBytes() {
        return toByteArray();
    }

    public void close() {
        dispose();
    }
}
