/*
 * Abstract ShapeBase subtype that stores the given IntHashMap in curve.
 */
package app.codec2;

public abstract class ParamsHolder extends ShapeBase {
    public IntHashMap curve;

    public ParamsHolder(IntHashMap curve) {
        this.curve = curve;
    }
}
