/*
 * Accumulates colour adjustments. Each added matrix is multiplied into one combined colorMatrix,
 * and colour-map pairs are appended to one array in the order they are added.
 */
package app.codec2;

public final class ColorTransform {
    public float alpha = -1.0f;
    public ColorMatrix colorMatrix;
    public ValuePair2[] colorMaps;
    public ColorRange tintSource;

    public final ValuePair2[] getColorMaps() {
        // Replaces null with an empty array on first use, so callers never receive null.
        if (this.colorMaps == null) {
            this.colorMaps = new ValuePair2[0];
        }
        return this.colorMaps;
    }

    public final void addColorMatrix(ColorMatrix matrix) {
        if (matrix == null) {
            throw new NullPointerException("colorMatrix");
        }
        if (this.colorMatrix == null) {
            // The first matrix is multiplied onto a new ColorMatrix(true) rather than being stored
            // directly.
            this.colorMatrix = new ColorMatrix(true);
        }
        this.colorMatrix = ColorMatrix.multiply(this.colorMatrix, matrix);
    }

    public final void addColorMaps(ValuePair2[] mappings) {
        if (mappings == null) {
            throw new NullPointerException("colorMaps");
        }
        if (mappings.length == 0) {
            return;
        }
        if (getColorMaps().length == 0) {
            // The first non-empty array is kept by reference, and later arrays are copied in after
            // it.
            this.colorMaps = mappings;
            return;
        }
        ValuePair2[] pairArr = new ValuePair2[getColorMaps().length + mappings.length];
        System.arraycopy(getColorMaps(), 0, pairArr, 0, getColorMaps().length);
        System.arraycopy(mappings, 0, pairArr, getColorMaps().length, mappings.length);
        this.colorMaps = pairArr;
    }
}
