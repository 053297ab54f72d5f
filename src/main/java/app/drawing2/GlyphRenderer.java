/*
 * Raster image wrapper whose save methods write the bitmap as PNG, BMP or JPEG, or as TIFF through
 * ImageRenderer. Each save first asks currentTarget for the image to write. When dpiFixed is set,
 * that image is a fresh copy, which the method disposes in its finally block once saving ends; the
 * wrapped bitmap itself is left untouched.
 */
package app.drawing2;

import app.drawing3.BaseImage;
import app.drawing3.RasterImage;
import app.graphics.ImageBrush;
import app.hatch.CodecRegistry;
import app.image.model.ImageFormat;
import app.io2.ByteStream;
import app.util2.DpiUtil;
import f.g.b.yf0.tiff.ImageUtil;
import app.wmf.math.ValueConverter;

public class GlyphRenderer extends app.drawing2.RasterImage {

    public GlyphRenderer(RasterImage bitmap1, byte[] buffer2) {
        setBitmap(bitmap1);
        // dpiFixed records whether reading the original bytes fell back to the default resolution;
        // it decides whether the save methods work on a copy.
        dpiFixed = ImageUtil.readImageFrame(buffer2).usedDefaultDpi;
    }

    @Override
    public void saveAsPng(ByteStream stream) {
        RasterImage bitmapA = bitmap;
        BaseImage target = currentTarget();
        try {
            DpiUtil.getHorizontalDpi(target);
            DpiUtil.getVerticalDpi(target);
            target.saveEncoded(stream, CodecRegistry.findCodec(ImageFormat.getPng()), null);
        } finally {
            if (!ValueConverter.referenceEquals(bitmapA, target)) {
                target.frames.dispose();
            }
        }
    }

    @Override
    public void saveWithEncoder(ByteStream stream, int validA) {
        RasterImage bitmapA = bitmap;
        RasterImage target = currentTarget();
        try {
            ImageRenderer savior = new ImageRenderer();
            try {
                // validA is passed on as ImageRenderer's class id, which decides whether the image
                // is halftoned and which TIFF encoder value is used.
                savior.render(target, stream, validA, false);
            } finally {
                savior.dispose();
            }
        } finally {
            if (!ValueConverter.referenceEquals(bitmapA, target)) {
                target.frames.dispose();
            }
        }
    }

    @Override
    public void saveAsBmp(ByteStream stream) {
        RasterImage bitmapA = bitmap;
        BaseImage target = currentTarget();
        try {
            target.saveEncoded(stream, CodecRegistry.findCodec(ImageFormat.getBmp()), null);
        } finally {
            if (!ValueConverter.referenceEquals(bitmapA, target)) {
                target.frames.dispose();
            }
        }
    }

    @Override
    public void saveAsJpeg(ByteStream stream, int validA) {
        RasterImage bitmapA = bitmap;
        BaseImage target = currentTarget();
        try {
            // A bitmap in pixel format 8207 is flattened first. The copy from currentTarget is
            // disposed at once because the flattened image replaces it, and the finally block then
            // disposes the flattened image.
            if (bitmap.getPixelFormat() == 8207) {
                BaseImage bitmapC = flattenToRgb();
                if (!ValueConverter.referenceEquals(bitmapA, target)) {
                    target.frames.dispose();
                }
                target = bitmapC;
            }
            saveBitmap(target, stream, validA);
        } finally {
            if (!ValueConverter.referenceEquals(bitmapA, target)) {
                target.frames.dispose();
            }
        }
    }

    public GlyphRenderer(ImageBrush brush) {
        super(brush);
    }

    /**
     * Returns a new copy that the caller must dispose when dpiFixed is set, otherwise the shared
     * bitmap, which the caller must not dispose.
     */
    public final RasterImage currentTarget() {
        return dpiFixed ? copyBitmap() : bitmap;
    }

    @Override
    public void dispose(boolean disposing) {
    }
}
