/*
 * Renders an image to byte streams in several ways, choosing between the inherited image and a
 * converted copy. Each draw method wraps the chosen target in a ReplaceableHandle with the image
 * as original. Disposing the handle releases a converted copy after use but never the image
 * itself. The second constructor decides convertImage from the mask's header.
 */
package com.aspose.slides.internal.rendering;

import com.aspose.slides.internal.brushinfo.TextureBrushInfo;
import app.drawing3.RasterImage;
import app.io2.ByteStream;
import com.aspose.slides.internal.helpers.BitmapMetrics;
import com.aspose.slides.internal.imagemeta.ImageHeader;

public class MaskedRenderer extends RendererBase {

    public MaskedRenderer(TextureBrushInfo initial) {
        super(initial);
    }

    /**
     * Whether drawing uses a converted image is taken from the header read out of the mask bytes.
     */
    public MaskedRenderer(RasterImage initial, byte[] mask) {
        setImage(initial);

        convertImage = ImageHeader.read(mask).requiresConversion();
    }

    /**
     * Returns the converted image when convertImage is set, otherwise the image itself.
     */
    private RasterImage selectTarget() {
        return convertImage ? getConvertedImage() : image;
    }

    @Override
    public void drawText(ByteStream pattern, int pageColor) {
        ReplaceableHandle handle = new ReplaceableHandle(image, selectTarget());
        try {
            PatternDrawer ptrn = new PatternDrawer();
            try {
                ptrn.drawPattern(handle.getCurrent(), pattern, pageColor, false);
            } finally {
                ptrn.dispose();
            }
        } finally {
            handle.dispose();
        }
    }

    @Override
    public void drawShape(ByteStream pattern) {
        ReplaceableHandle handle = new ReplaceableHandle(image, selectTarget());
        try {
            writeWithResolution(handle.getCurrent(), pattern, BitmapMetrics.getResolutionX(handle.getCurrent()),
                    BitmapMetrics.getResolutionY(handle.getCurrent()));
        } finally {
            handle.dispose();
        }
    }

    @Override
    public void fillRegion(ByteStream whitePattern) {
        ReplaceableHandle handle = new ReplaceableHandle(image, selectTarget());
        try {
            writeImage(handle.getCurrent(), whitePattern);
        } finally {
            handle.dispose();
        }
    }

    @Override
    protected void disposeManaged(boolean disposing) {
    }

    @Override
    public void drawString(ByteStream pattern, int pageColor) {
        ReplaceableHandle handle = new ReplaceableHandle(image, selectTarget());
        try {
            // setCurrent disposes a previously chosen converted copy before switching, and the new
            // image is released when the handle is disposed.
            if (image.getPixelFormat() == 8207) {
                // images in this pixel format are replaced by a converted copy
                handle.setCurrent(createCompatibleImage());
            }
            writeWithOption(handle.getCurrent(), pattern, pageColor);
        } finally {
            handle.dispose();
        }
    }
}
