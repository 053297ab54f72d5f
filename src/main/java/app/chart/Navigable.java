/*
 * Declares items with an active state, a count and a flag setter, which can be derived from or
 * applied with a CellCalculator key.
 */
package app.chart;

public interface Navigable
{
    public boolean isActive();
    public int getCount();
    public void setFlag(boolean value);
    public Navigable withKey(CellCalculator key);
    public void apply(CellCalculator key);
}
