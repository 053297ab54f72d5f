/*
 * A style block that carries a numeric min and max bound and a label; both bounds start as NaN
 * until they are assigned.
 */
package app.layout;

public final class RangeOption extends StyleBlock2
{
    public double minValue;
    public double maxValue;
    public String label;
    
    public RangeOption(final NameTable context) {
        super(context);
        this.minValue = Double.NaN;
        this.maxValue = Double.NaN;
    }
}
