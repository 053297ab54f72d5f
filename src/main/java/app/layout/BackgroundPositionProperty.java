package app.layout;

/**
 * CSS background-position: one or two values, each a keyword (left, center, right, top, bottom),
 * a length or a percentage. The value is kept as a horizontal and a vertical part; a lone value
 * gets center for the other part. The default is 0% 0%.
 */
public final class BackgroundPositionProperty extends ValueProperty2 {
    public BackgroundPositionProperty() {
        super("background-position", false, new CompoundEdge(new PercentLength(0.0), new PercentLength(0.0)));
    }

    private static boolean isPart(CssValue value) {
        return value.type == 4 || value.type == 5
                || value.is(CssValue.LEFT) || value.is(CssValue.CENTER) || value.is(CssValue.RIGHT)
                || value.is(CssValue.TOP) || value.is(CssValue.BOTTOM);
    }

    private static boolean isVertical(CssValue value) {
        return value.is(CssValue.TOP) || value.is(CssValue.BOTTOM);
    }

    private static boolean isHorizontal(CssValue value) {
        return value.is(CssValue.LEFT) || value.is(CssValue.RIGHT);
    }

    /**
     * Gives null for an empty list, more than two values or a value that is no position part.
     */
    @Override
    public final ObjectSequence computeValue(ElementList2 values) {
        int count = values.getCount();
        if (count == 1) {
            CssValue value = values.get(0);
            if (!isPart(value)) {
                return null;
            }
            return isVertical(value) ? new CompoundEdge(CssValue.CENTER, value) : new CompoundEdge(value, CssValue.CENTER);
        }
        if (count == 2) {
            CssValue first = values.get(0);
            CssValue second = values.get(1);
            if (!isPart(first) || !isPart(second)) {
                return null;
            }
            // Keywords may come in either order ("top left"); lengths and percentages may not.
            if (isVertical(first) || isHorizontal(second)) {
                if (isVertical(first) && isVertical(second) || isHorizontal(first) && isHorizontal(second)
                        || first.type == 4 || first.type == 5 || second.type == 4 || second.type == 5) {
                    return null;
                }
                return new CompoundEdge(second, first);
            }
            return new CompoundEdge(first, second);
        }
        return null;
    }

    /**
     * Never builds a rule and reports nothing handled.
     */
    @Override
    public final PositionedElement buildRule(ElementList2 values, int index, boolean important, IntHolder handled) {
        handled.value = 0;
        return null;
    }
}
