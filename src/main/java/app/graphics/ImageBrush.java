package app.graphics;

import app.drawing3.BaseImage;
import app.drawing3.RectangleF;

public class ImageBrush extends CachedBrush {
    public BaseImage imageSource;
    /**
     * Starts at the lowest finite float value.
     */
    public float gradientBound = -3.4028235E38F;
    public RectangleF imageAttributes = RectangleF.empty.copy();
    public byte[] imageData;
    /** How the image is aligned in the filled area; handed on when the brush is re-tiled. */
    public int alignment;

    /**
     * Uses style id 2. The cache is created here, so getCache finds it already set.
     */
    public ImageBrush(byte[] imageData, int flags) {
        super(2);

        this.imageData = imageData;
        cache = new Matrix2();

        this.flags = flags;
    }
}
