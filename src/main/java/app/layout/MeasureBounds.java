/*
 * Keeps the largest of a run of sizes. The state starts with no value, and each value is combined
 * by keeping the larger one. A run that never got a value finishes as 0.0, and an empty child is a
 * CurrencyNumber of 0.0.
 */
package app.layout;

public final class MeasureBounds extends AbstractSizeAggregator {
    @Override
    public final NullableDouble combineState(NullableDouble state, double value) {
        if (state.hasValue) {
            return new NullableDouble(Math.max(state.getValue(), value));
        } else {
            return new NullableDouble(value);
        }
    }

    @Override
    public final NullableDouble finishState(NullableDouble state, int index) {
        if (state.hasValue) return state;
        return new NullableDouble(0.0);
    }

    @Override
    public final AbstractValueNode emptyChild() {
        return new CurrencyNumber(0.0);
    }

    @Override
    public final NullableDouble initialState() {
        return new NullableDouble();
    }

}
