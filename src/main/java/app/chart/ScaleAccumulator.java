/*
 * Multiplies a run of nonzero numbers together after formatting each one with the current style.
 * reset must come first to set the running product to 1. getResult returns the product, or zero
 * once a zero or a non-number has been seen.
 */
package app.chart;

public class ScaleAccumulator extends BaseState implements ValueSource {

	public ScaleAccumulator(CellCalculator chart) {
		super(chart);
	}

	@Override
	public boolean accept(int position, Formattable value) {
		value = value.withFormat(style);

		// A locked value is stored with its position and accept returns true, leaving the product
		// untouched.
		if (value.isLocked()) {
			index = position;
			current = value;
			return true;
		}
		if (enabled) {
			boolean isOpacity;
			isOpacity = (value.isDirty());
			if (isOpacity) {
				NumberValue o = (NumberValue)value;
				if (!o.isZero()) {
					opacity *= o.value;
					return false;
				}
			}
			enabled = false;
		}
		return false;
	}


	@Override
	public void reset() {
		enabled = true;
		opacity = 1;
	}

	@Override
	public Formattable getResult() {
		if (enabled) {
			return new NumberValue(opacity);
		} else {
			return NumberValue.ZERO;
		}
	}

	@Override
	public  Formattable getResultOr(boolean order) {
		if (order) {
			return getResult();
		} else {
			if (enabled) {
				return new NumberValue(opacity);
			} else {
				return NumberValue.ZERO;
			}
		}
	}

	@Override
	public Navigable withKey(CellCalculator formatter) {
		return new ScaleAccumulator((formatter == null) ? this.style : formatter);
	}

}
