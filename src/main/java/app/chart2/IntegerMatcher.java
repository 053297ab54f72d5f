/*
 * Accepts a value when it unboxes to an int equal to expected. A non-Integer value makes the cast
 * throw.
 */
package app.chart2;

import app.text.ItemFilter;

public class IntegerMatcher extends ItemFilter
{
    public final int expected;

    @Override public boolean matches(Object value)
    {
        return (int) value == expected;
    }

    public IntegerMatcher(final ChartItemList form, int expected)
    {
        super();
        this.expected = expected;
    }
}
