/*
 * Wraps a colour matrix's coefficients, accepting only 9 or 12 elements; the caller's array is
 * stored without copying.
 */
package color.icc;

public class ColorMatrix {
    // Instance fields
    public float[] elements;

    public ColorMatrix(float[] elements) {
        if (elements.length != 12 && elements.length != 9) {
            throw new com.aspose.slides.exceptions.ArgumentException(
                "Matrix can have 12 or 9 elements only");
        }

        this.elements = elements;
    }
}
