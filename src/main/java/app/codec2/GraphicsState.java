/*
 * Holds the current drawing settings: a Matrix2, font and size, stroke and fill colour and colour
 * space, alpha, line width, miter limit, cap, join and rendering mode. copy() duplicates a state,
 * so a saved copy keeps its values when fields of the live one are reassigned.
 */
package app.codec2;

public final class GraphicsState implements Cloneable {
    public Matrix2 extraData = new Matrix2();
    public PdfFont font;
    public float fontSize;
    public ColorRef strokeColor;
    /**
     * This is a chained assignment: strokeColor is set to Black first, then fillColor takes the
     * same value, so both start as Black.
     */
    public ColorRef fillColor = strokeColor = ColorRef.Black;
    public ColorSpace2 strokeColorSpace;
    /**
     * Both colour spaces start as DEVICE_CMYK in the same way.
     */
    public ColorSpace2 fillColorSpace = strokeColorSpace = ColorSpace2.DEVICE_CMYK;
    public float fillAlpha = 1.0f;
    public float strokeAlpha = 1.0f;
    public float lineWidth = 1.0f;
    public float miterLimit = 10.0f;
    public int lineCap;
    public int lineJoin;
    public int renderingMode;

    // Shallow clone with its own copy of the matrix
    public final GraphicsState copy() {
        try {
            GraphicsState copy = (GraphicsState) clone();
            // clone() alone would leave both states holding the same Matrix2 reference; this swaps
            // in the result of extraData.copy().
            copy.extraData = this.extraData.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
