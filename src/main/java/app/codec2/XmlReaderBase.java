package app.codec2;

/**
 * Shape tables of the line ends (DrLineEndType 1 to 5). Shapes are in unit coordinates with the
 * tip at the origin pointing to -y, 3 units wide and long at medium size; width and length
 * indices 0 to 2 (narrow/short, medium, wide/long) give 2, 3 and 5 times the line width.
 */
public final class XmlReaderBase {
    public static final float[] sizeFactors = { 2.0F / 3.0F, 1.0F, 5.0F / 3.0F };
    /** The length factors of the inset: the same steps as sizeFactors. */
    public static final float[] widths = sizeFactors;
    public static final long[] arrowPoints = { FontUtils.pack(0F, 0F), FontUtils.pack(1.5F, 3F), FontUtils.pack(-1.5F, 3F) };
    public static final long[] stealthPoints = { FontUtils.pack(0F, 0F), FontUtils.pack(1.5F, 3F), FontUtils.pack(0F, 2F), FontUtils.pack(-1.5F, 3F) };
    public static final long[] diamondPoints = { FontUtils.pack(0F, -1.5F), FontUtils.pack(1.5F, 0F), FontUtils.pack(0F, 1.5F), FontUtils.pack(-1.5F, 0F) };
    /** Open arrow: the width and length factors of its arms, packed as x and y. */
    public static final long[][] curveOffsets = new long[3][3];
    /** Open arrow: depth of the inner corner in half line widths, 1/sin of the arms' half angle / 2. */
    public static final float[][] stemLengths = new float[3][3];
    /** Open arrow: shift along the line in line widths; the outer tip stays on the end point. */
    public static final float[][] yOffsets = new float[3][3];

    static {
        for (int w = 0; w < 3; w++) {
            for (int l = 0; l < 3; l++) {
                curveOffsets[w][l] = FontUtils.pack(sizeFactors[w], sizeFactors[l]);
                // the arms stand 30 degrees off the line when both factors are equal
                double halfAngle = Math.atan(sizeFactors[w] / sizeFactors[l] * Math.tan(Math.PI / 6));
                stemLengths[w][l] = (float) (0.5 / Math.sin(halfAngle));
                // the mitred outer tip lies half a line width / sin(halfAngle) beyond the vertex
                yOffsets[w][l] = stemLengths[w][l];
            }
        }
    }

    /** The inset of a custom end (type 6): its base inset in widths of the cap, 0 without one. */
    public static float endWidth(boolean forward, BorderSpec lineEnds) {
        LineState shape = (forward ? lineEnds.outerBorder : lineEnds.innerBorder).lineState;
        return shape == null ? 0F : shape.baseline * shape.spacing;
    }

    /** Index of the polyline's point at the end being drawn: the first one forward, else the last. */
    public static int endPointIndex(Polyline polyline, boolean forward) {
        return forward ? 0 : polyline.points.size - 1;
    }
}
