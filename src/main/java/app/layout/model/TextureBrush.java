/*
 * Brush that paints from a RasterImage through a float rectangle, with a wrap mode and an optional
 * Matrix2 transform. The one-argument constructor covers the whole image, taking its size from the
 * image's bitmap. createNativeBrush hands the image's bitmap and that rectangle to a ChartArea.
 */
package app.layout.model;

import f.g.a.nc.geom.PaletteEntry;
import canvas.paint.PaintSpec;
import canvas.paint.ChartArea;
import drawing.brush.Matrix2;

public class TextureBrush extends Brush {
    public RasterImage image;
    public Matrix2 options = null;
    public float height;
    public float width;
    public float x;
    public float y;
    public int wrapMode;

    public TextureBrush(RasterImage rasterImage) {
        // Covers the image's full pixel size at the origin with wrap mode 0. getWidth reads the
        // image's bitmap, so the image must already hold one.
        this(rasterImage, 0, 0.0f, 0.0f, rasterImage.getWidth(), rasterImage.getHeight());
    }

    public TextureBrush(RasterImage rasterImage, int wrapMode, float x, float y, float width, float height) {
        this.image = rasterImage;
        this.wrapMode = wrapMode;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public Object duplicate() {
        // Duplicates the image through its copy method and the transform, when one is set, through
        // Matrix2.copy.
        TextureBrush textureBrush = new TextureBrush(this.image.copy(), this.wrapMode, this.x, this.y, this.width, this.height);
        if (this.options != null) {
            textureBrush.options = this.options.copy();
        }
        return textureBrush;
    }

    @Override
    public void reset() {
    }

    @Override
    public void dispose() {
    }

    public void setOptions(Matrix2 matrix2) {
        // Stores matrix2.copy() rather than matrix2 itself, so a null argument throws
        // NullPointerException.
        this.options = matrix2.copy();
    }

    @Override
    public PaintSpec createNativeBrush() {
        PaletteEntry.Float rect = new PaletteEntry.Float(this.x, this.y, this.width, this.height);
        // Passes the image's bitmap field as it stands, which is null if no bitmap is loaded; with
        // no image at all the result is null.
        if (this.image != null) {
            return new ChartArea(this.image.bitmap, rect);
        }
        return null;
    }
}
