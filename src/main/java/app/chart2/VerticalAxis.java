package app.chart2;

import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

/**
 * The linear value axis lying along the bottom or top of the plot area (bar charts):
 * LinearAxisLayout's twin along the width. Labels sit in one row, centred on their values.
 */
public class VerticalAxis extends LinearAxisScale {

	public VerticalAxis(ElementRenderer renderer) {
		super(renderer);
	}

	/**
	 * Minimum maps to 0 (the left end); a reversed axis (smoothed) maps maximum there. With min 0,
	 * max 100, width 200 and v 25, this gives 50, or 150 reversed.
	 */
	@Override
	public float getScaled(double v) {
		double relativePos;
		if (this.renderer.owner.smoothed) {
			relativePos = (maximum - v) / (maximum - minimum);
		} else {
			relativePos = (v - minimum) / (maximum - minimum);
		}
		return (float) (relativePos * this.width);
	}

	/**
	 * Labels wider together than the room make the step coarser and the scale is recomputed, as
	 * LinearAxisLayout does with their heights; axes with two or fewer labels are left alone.
	 */
	@Override
	public void layoutLabels(Size2F constraint) {
		float room = constraint.width;
		float labelWidth = measureLabels(constraint).width;
		if (this.renderer.visible && items.size > 2 && labelWidth * (items.size - 1) > room) {
			double[] mantissa = { this.step };
			double[] exponent = { 0.0 };
			PrecomputedBase.splitDecimal(mantissa[0], mantissa, exponent);
			this.step = mantissa[0] * 10.0;
			calculateTicks();
			layoutLabels(constraint);
		}
		if (this.items.size >= 2) {
			double first = (Double) this.items.getAt(0).value;
			double last = (Double) this.items.getAt(this.items.size - 1).value;
			this.minimum = ValueConverter.minDouble(first, last);
			this.maximum = ValueConverter.maxDouble(first, last);
			if (this.renderer.gridVisible) {
				this.renderer.setInitialValue(((this.renderer.visible) ? this.step : this.renderer.threshold) / 5.0);
			}
		}
	}

	/**
	 * Takes the whole width and the labels' height plus the spacing; with edge overflow checked,
	 * the end offsets are half the end labels' widths (pulled in by 8 for an automatically placed
	 * plot area, as LinearAxisLayout).
	 */
	@Override
	public void measure(Size2F constraint) {
		this.ticks.clear();
		calculate(constraint);
		computeOffset();
		FloatSize newSize = measureLabels(constraint);
		this.width = constraint.width;
		this.height = computeSpacing() + newSize.height;
		setContentSize(newSize.copy());
		if (this.checkEdgeOverflow && this.items.size > 0) {
			float firstHalf = this.items.getAt(0).width / 2;
			float lastHalf = this.items.getAt(this.items.size - 1).width / 2;
			if (this.renderer.owner.smoothed) {
				this.offsetX = lastHalf;
				this.offsetY = firstHalf;
			} else {
				this.offsetX = firstHalf;
				this.offsetY = lastHalf;
			}
			boolean automatic = ObjectConverter.cast(this.renderer.context.chart.gridlines, StyleWrapper.class).dirty;
			if (automatic) {
				this.offsetY = (this.offsetY < 8) ? 0 : this.offsetY - 8;
				this.offsetX = (this.offsetX < 8) ? 0 : this.offsetX - 8;
			}
		}
	}

	/** Labels are centred on their scaled values; mode 1 puts them at the bottom of the room. */
	@Override
	public void arrange(Size2F constraint) {
		for (int i = 0; i < items.size; i++) {
			FormattedCell item = items.getAt(i);
			item.x = getScaled((Double) item.value) - item.width / 2;
			item.y = (this.phase == 1) ? height - computeSpacing() - item.height : computeSpacing();
		}
	}

	@Override
	public FloatSize getBounds() {
		return computePosition();
	}

	@Override
	public void updateLayout() {
		refreshPhase();
	}
}
