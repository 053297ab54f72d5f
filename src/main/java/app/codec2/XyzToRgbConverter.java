/*
 * Converts a CIE L*a*b* colour given in byte ranges to RGB channels on a 0 to 255 scale. Lightness
 * and the a and b components go through the standard Lab-to-XYZ formulas with the reference white
 * 95.047, 100, 108.883, then through a linear XYZ-to-RGB matrix, and each channel is clamped.
 */
package app.codec2;

public final class XyzToRgbConverter extends ColorInterpolator {
    /**
     * Cube root of 0.008856, the point at which each f value switches between the cube curve and
     * the linear segment.
     */
    public static final float CUBE_ROOT_EPSILON = (float) Math.pow(0.008856, 0.3333333333333333);

    @Override
    public final void interpolate(float lightness, float chromaA, float chromaB, float[] rgb) {
        lightness = lightness * 100.0F / 255.0F;
        float adjustedA;
        // Values above 128 are read as signed bytes, so 200 becomes -56.
        if (chromaA > 128.0F) {
            adjustedA = chromaA - 256.0F;
        } else {
            adjustedA = chromaA;
        }

        float adjustedB;
        if (chromaB > 128.0F) {
            adjustedB = chromaB - 256.0F;
        } else {
            adjustedB = chromaB;
        }

        float yRatio;
        float fy;
        // Example: lightness byte 255 gives L 100, root 1, yRatio 1 and fy 1. With a and b at 0,
        // x, y and z land on the reference white, and red comes out at about 100, which
        // clampChannel scales to about 255.
        if (lightness < 8.0F) {
            yRatio = lightness / 903.3F;
            fy = 7.787F * yRatio + 0.13793103F;
        } else {
            float root = (lightness + 16.0F) / 116.0F;
            yRatio = root * (root * root);
            fy = (float)Math.pow((double)yRatio, 0.3333333333333333);
        }

        float y = yRatio * 100.0F;
        float fx = adjustedA / 500.0F + fy;
        float x;
        if (fx <= CUBE_ROOT_EPSILON) {
            x = (fx - 0.13793103F) * 95.047F / 7.787F;
        } else {
            x = fx * (95.047F * fx * fx);
        }

        float fz = fy - adjustedB / 200.0F;
        float z;
        if (fz <= CUBE_ROOT_EPSILON) {
            z = (fz - 0.13793103F) * 108.883F / 7.787F;
        } else {
            z = fz * (108.883F * fz * fz);
        }

        float green = -0.969256F * x + 1.875992F * y + 0.041556F * z;
        float blue = x * 0.055648F - y * 0.204043F + z * 1.057311F;
        float red = 3.240479F * x - 1.537150F * y - 0.498535F * z;
        // rgb needs at least three slots and is filled in the order red, green, blue.
        rgb[0] = clampChannel(red);
        rgb[1] = clampChannel(green);
        rgb[2] = clampChannel(blue);
    }

    /**
     * Below 0 gives 0, above 100 gives 255, and anything else is multiplied by 2.55, so 50 gives
     * 127.5.
     */
    public static float clampChannel(float value) {
        if (value < 0.0F) {
            return 0.0F;
        } else {
            return value > 100.0F ? 255.0F : value * 2.55F;
        }
    }
}
