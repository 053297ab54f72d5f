/*
 * Presents a BaseImage as a Shape. Width, height and resolutions are read from the source, kind
 * and flags are always 0, rendering saves the source as PNG, and disposing clears the source's
 * frames.
 */
package app.shape2;

import app.drawing3.BaseImage;
import app.drawing3.RasterImage;
import app.image.model.ImageFormat;
import app.io2.ByteStream;
import app.registry.ObjectConverter;

// class of an image
public class ShapeWrapper extends Shape {
    public BaseImage source;

    public ShapeWrapper(BaseImage source) {
        this.source = source;
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public void render(ByteStream stream) {
        source.saveAs(stream, ImageFormat.getPng());
    }

    @Override
    public int getCount() {
        return source.getHeight();
    }

    @Override
    public float getScale() {
        return source.getHorizontalResolution();
    }

    @Override
    public float getOffset() {
        return source.getVerticalResolution();
    }

    @Override
    public RasterImage getOutline() {
        // If the source already is a RasterImage it is returned itself, so changes to the result
        // reach the source; otherwise a new RasterImage is built from it.
        if (ObjectConverter.isInstanceOfType(source, RasterImage.class)) {
            return (RasterImage) source;
        } else {
            return new RasterImage(source);
        }
    }

    @Override
    public int getIndex() {
        return source.getWidth();
    }

    @Override
    public void dispose() {
        source.frames.clear();
    }
}
