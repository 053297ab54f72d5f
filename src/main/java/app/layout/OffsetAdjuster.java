/*
 * Combines by returning a new NullableDouble shifted by the offset: 2.5 with offset 1 gives 3.5.
 */
package app.layout;

public final class OffsetAdjuster extends AbstractSizeAggregator {
    @Override
    public final NullableDouble combineState(NullableDouble value, double offset)
    {
        return new NullableDouble(value.value + offset);
    }
}
