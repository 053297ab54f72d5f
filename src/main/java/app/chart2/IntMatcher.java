package app.chart2;

import app.text.ItemFilter;

/**
 * Matches items whose int value equals {@code targetValue}.
 */
public class IntMatcher extends ItemFilter {
    public final int targetValue;

    /**
     * Creates a matcher for the given target value.
     *
     * @param chartItems not used here
     * @param targetValue the int value to match against
     */
    public IntMatcher(ChartItemList chartItems, int targetValue) {
        this.targetValue = targetValue;
    }

    @Override
    public boolean matches(Object value) {
        return ((Integer) value).intValue() == targetValue;
    }
}
