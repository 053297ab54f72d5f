package app.codec2;

public final class LineGeometry {
    public static float[][] lineEndFactors;

    /**
     * Moves from the first packed point toward the second by distance n3; going from (0,0) toward
     * (3,4) by 2 gives (1.2,1.6). Coincident points return the first point.
     */
    public static long offsetPoint(final long n, final long n2, final float n3) {
        final float floatBitsToFloat = Float.intBitsToFloat((int) n2);
        final int intBitsToFloat = (int) n;
        final double n4 = floatBitsToFloat - Float.intBitsToFloat(intBitsToFloat);
        final double n5 = FontUtils.unpackY(n2) - FontUtils.unpackY(n);
        final double sqrt = Math.sqrt(n4 * n4 + n5 * n5);
        double n6;
        if (sqrt == 0) {
            n6 = 0.0;
        } else {
            n6 = n3 / sqrt;
        }
        return FontUtils.packPoint((float) (n4 * n6 + Float.intBitsToFloat(intBitsToFloat)), (float) (n5 * n6 + FontUtils.unpackY(n)));
    }

    public static float lineEndLength(final int n, final float n2, final int n3, final int n4, final float n5) {
        final float n6 = XmlReaderBase.widths[n4] * n2;
        float n7 = 0.0f;
        switch (n) {
            case 2: {
                n7 = 1.8000001f;
                break;
            }
            case 3:
            case 4: {
                n7 = 0.5f;
                break;
            }
            case 5: {
                // Both indices must be 0 to 2; n2=10, n3=1, n4=2 gives 23.
                return n2 * LineGeometry.lineEndFactors[n3][n4];
            }
            case 1: {
                n7 = 2.9f;
                break;
            }
            case 6: {
                return n2 * n5;
            }
            default: {
                throw new IllegalStateException("Invalid line end type.");
            }
        }
        return n6 * n7;
    }

    static {
        LineGeometry.lineEndFactors = new float[][]{{1.1f, 2.6f, 4.5f}, {1.4f, 1.9f, 2.3f}, {1.4f, 1.7f, 1.9f}};
    }
}
