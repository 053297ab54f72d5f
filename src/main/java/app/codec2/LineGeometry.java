/*
 * Provides geometry helpers for line ends: a point moved along a segment, and the length a line
 * end of a given type takes at a given size.
 */
package app.codec2;

public final class LineGeometry {
    /**
     * Rows are picked by widthIndex and columns by lengthIndex; only type 5 reads this table.
     */
    public static float[][] lineEndFactors;

    /**
     * Moves from the first packed point toward the second by distance; going from (0,0) toward
     * (3,4) by 2 gives (1.2,1.6). Coincident points return the first point.
     */
    public static long offsetPoint(final long from, final long to, final float distance) {
        // Points pack x as float bits in the low 32 bits; y is read through FontUtils.
        final float toX = Float.intBitsToFloat((int) to);
        final int fromXBits = (int) from;
        final double dx = toX - Float.intBitsToFloat(fromXBits);
        final double dy = FontUtils.unpackY(to) - FontUtils.unpackY(from);
        final double length = Math.sqrt(dx * dx + dy * dy);
        double scale;
        if (length == 0) {
            scale = 0.0;
        } else {
            scale = distance / length;
        }
        return FontUtils.packPoint((float) (dx * scale + Float.intBitsToFloat(fromXBits)), (float) (dy * scale + FontUtils.unpackY(from)));
    }

    public static float lineEndLength(final int type, final float size, final int widthIndex, final int lengthIndex, final float customInset) {
        // Types 1 to 4 scale widths[lengthIndex]*size by a fixed factor, so widthIndex matters
        // only for type 5: type 3 at size 4 gives 2*widths[lengthIndex].
        final float scaledLength = XmlReaderBase.widths[lengthIndex] * size;
        float factor = 0.0f;
        switch (type) {
            case 2: {
                factor = 1.8000001f;
                break;
            }
            case 3:
            case 4: {
                factor = 0.5f;
                break;
            }
            case 5: {
                // Both indices must be 0 to 2; size=10, widthIndex=1, lengthIndex=2 gives 23.
                return size * LineGeometry.lineEndFactors[widthIndex][lengthIndex];
            }
            case 1: {
                factor = 2.9f;
                break;
            }
            case 6: {
                // Type 6 ignores both indices and uses the caller's inset as the factor.
                return size * customInset;
            }
            default: {
                throw new IllegalStateException("Invalid line end type.");
            }
        }
        return scaledLength * factor;
    }

    static {
        LineGeometry.lineEndFactors = new float[][]{{1.1f, 2.6f, 4.5f}, {1.4f, 1.9f, 2.3f}, {1.4f, 1.7f, 1.9f}};
    }
}
