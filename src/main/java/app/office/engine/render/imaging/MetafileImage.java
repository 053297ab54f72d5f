package app.office.engine.render.imaging;

import app.drawing2.RasterImage;
import app.graphics.ImageBrush;

/**
 * The metafile of an image brush, rasterised into a bitmap when it is read.
 */
public class MetafileImage extends RasterImage {
    public MetafileImage(ImageBrush brush) {
        setBitmap(fromBytes(brush.imageData));
    }
}
