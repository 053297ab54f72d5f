/*
 * A size aggregator that never continues and finishes with the count as its value, ignoring the
 * incoming value.
 */
package app.layout;

public final class ZeroSpacingProperty extends AbstractSizeAggregator
{
    @Override
    public final boolean shouldContinue()
    {
        return false;
    }

    @Override
    public final NullableDouble finishState(NullableDouble value, int count)
    {
        return new NullableDouble(count);
    }
}
