package base.util;

import app.drawing3.RasterImage;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

/**
 * Pixel arithmetic of the bitmap blend players: offsets into row-major pixel data, clamping to the
 * visible area and per-channel blending. The int type codes say which type the float result is
 * converted from (13 single, 14 double).
 */
public final class PixelOps {
    private PixelOps() {
    }

    /** The byte offset of x in the given row of data with this stride. */
    public static int byteOffset(int stride, int row, int x) {
        return stride * row + x;
    }

    /** The index of pixel (col, row) in the image's row-major pixel array. */
    public static int pixelIndex(RasterImage image, int row, int col) {
        return row * image.getWidth() + col;
    }

    public static int roundToInt(double value, int version) {
        return ObjectConverter.toInt32(ValueConverter.round(value), version);
    }

    /** value kept at most step below edge. */
    public static int clampIndex(float edge, float step, float value, int version) {
        return ObjectConverter.toInt32(Math.min(edge - step, value), version);
    }

    public static int clampCoordinate(float edge, float step, float value, int version) {
        return clampIndex(edge, step, value, version);
    }

    /** target * scale + source, as an unsigned byte. */
    public static int blendChannel(float target, float scale, float source, int version) {
        return ObjectConverter.toByte(target * scale + source, version) & 0xff;
    }

    public static byte blendAlpha(float target, float scale, float source, int version) {
        return ObjectConverter.toByte(target * scale + source, version);
    }

    public static int mixChannel(float scale, float target, float source, int version) {
        return blendChannel(target, scale, source, version);
    }

    public static byte mixAlpha(float scale, float target, float source, int version) {
        return blendAlpha(target, scale, source, version);
    }

    /** The product of alpha and factor in single precision. */
    public static float scaleAlpha(float alpha, float factor, int version) {
        return alpha * factor;
    }
}
