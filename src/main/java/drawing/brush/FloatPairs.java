package drawing.brush;

/**
 * Two parallel float arrays of a gradient blend: the blend factors (first) and the relative
 * positions they apply at (second).
 */
public class FloatPairs {
    public float[] first;
    public float[] second;
}
