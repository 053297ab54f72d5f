/*
 * Stores a MediaCache2 source and the given index array, both final, on a base constructed with
 * null.
 */
package app.chart2;

public final class MathArrayBlock extends AbstractSlideBase
{
    public final MediaCache2 source;
    public final int[] indexes;

    public MathArrayBlock(MediaCache2 context, int[] indexes)
    {
        super(null);
        source = context;
        this.indexes = indexes;
    }
}
