/*
 * Aggregator that multiplies values together. The state starts empty, the first value seeds it and
 * each later value is multiplied in. If no value arrives the result is 0.0, and the empty child is
 * a zero CurrencyNumber.
 */
package app.layout;

public final class LengthOperations extends AbstractSizeAggregator {
    @Override // app.layout.AbstractSizeAggregator
    public final NullableDouble initialState() {
        return new NullableDouble();
    }

    @Override // app.layout.AbstractSizeAggregator
    public final NullableDouble combineState(NullableDouble state, double value) {
        if (state.hasValue) {
            // Example: the values 2, 3 and 4 give 2, then 6, then 24.
            return new NullableDouble(state.getValue() * value);
        }
        return new NullableDouble(value);
    }

    @Override // app.layout.AbstractSizeAggregator
    public final NullableDouble finishState(NullableDouble state, int count) {
        if (state.hasValue) {
            return state;
        }
        return new NullableDouble(0.0);
    }

    @Override // app.layout.AbstractSizeAggregator
    public final AbstractValueNode emptyChild() {
        return new CurrencyNumber(0.0);
    }
}
