/*
 * Colour space with a caller-chosen component count whose RGB conversion takes the leading
 * components as the red, green and blue values.
 */
package app.codec2;

public final class GenericColorSpace
    extends ColorSpace
{
    public GenericColorSpace(int numComponents)
    {
        // Type is 6 for one component and otherwise count + 10, e.g. 3 gives 13. A count below 1
        // throws before super runs.
        super(((numComponents) == 1) ? (6) : (numComponents + 10), requirePositive(numComponents));
    }

    private static int requirePositive(int i)
    {
        if (i <= 0)
        {
            throw new IllegalArgumentException("numComponents < 1!");
        }

        return i;
    }

    @Override
    public final float[] toRgb(float[] rgshortArray)
    {
        if (rgshortArray.length < componentCount)
        {
            throw new ArrayIndexOutOfBoundsException("colorvalue.length < getNumComponents()");
        }

        // Unused slots stay 0, e.g. one component v gives [v, 0, 0].
        float[] result = new float[3];
        System.arraycopy(rgshortArray, 0, result, 0, Math.min(3, componentCount));
        return result;
    }
}
