package app.chart2;

/**
 * limit is fixed at construction; value stays writable afterwards.
 */
public abstract class BoundedRange extends AxisElement
{
    // Fields
    public final double limit;
    public double value;
    /** The item's share of the total, set by AbstractDistributor.distribute. */
    public double fraction;


    // Constructors
    public BoundedRange(double value, double limit)
    {
        this.value = value;
        this.limit = limit;
    }
}
