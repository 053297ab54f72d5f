/*
 * Wraps an inner range view and reports a width scaled by a fixed factor. The constructor decides
 * whether the inner column count or height is the primary dimension. refresh refreshes the inner
 * view before resetting this view's span fields.
 */
package app.chart;

public abstract class AbstractScaledDimension extends SimpleRange
{


    public int factor;

    public int primaryDim;
    public int secondaryDim;

    public AbstractScaledDimension(RangeView inner, int factor, boolean columnWise)
    {
        super(inner);
        this.factor = factor;

        if (columnWise)
        {
            primaryDim = inner.getColumnCount();

            secondaryDim = inner.getHeight();
        }
        else
        {
            primaryDim = inner.getHeight();
            secondaryDim = inner.getColumnCount();
        }
    }

    @Override
    public int getWidth()
    {
        // Width is factor times the secondary dimension: factor 3 with a column-wise inner view of
        // height 4 gives 12.
        return this.factor * this.secondaryDim;
    }

    @Override
    public void refresh()
    {
        this.inner.refresh();

        this.currentStart = 0;
        this.currentEnd = -1;

        this.hasStart = true;
        this.hasEnd = true;
    }
}
