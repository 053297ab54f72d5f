/*
 * Numeric value axis. measure computes the ticks, label sizes, width and edge offsets;
 * layoutLabels coarsens the step until the labels fit the available room; arrange places each tick
 * label beside the axis at its scaled position. getScaled maps a value to a distance across the
 * axis height, and the smoothed flag on the renderer's owner flips that direction. The same flag
 * makes measure reverse the item order. measure sets the height that getScaled uses.
 */
package app.chart2;

import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class LinearAxisLayout extends LinearAxisScale {
	@Override
	public float getScaled(double v) {
		// Smoothed maps minimum to 0 and maximum to height; otherwise maximum maps to 0. Example:
		// range 0..100, height 200 and v 25 give 50 when smoothed and 150 otherwise.
		double relativePos;
		if (this.renderer.owner.smoothed) {
			relativePos = (v - minimum) / (maximum - minimum);
		} else {
			relativePos = (maximum - v) / (maximum - minimum);
		}
		float value = (float) (relativePos * this.height);
		return value;
	}

	@Override
	public void layoutLabels(Size2F constraint) {
		ChartLayout4 gi = ObjectConverter.cast(((AxisElement) this).parent.parent, ChartLayout4.class);
		Size2F diagramBounds = new Size2F(this.renderer.context.getWidth(),
				this.renderer.context.getHeight());
		diagramBounds = gi.measureSeries(diagramBounds);
		boolean isSecondary = ObjectConverter.cast(this.renderer.context.chart.gridlines,
				StyleWrapper.class).dirty;
		// Default room is the diagram height plus 2. A plot area placed by hand with layout target
		// 1 uses the chart height instead. isSecondary: the plot area is placed automatically.
		double needAnalyzing = diagramBounds.height + 2;
		if (!isSecondary && (this.renderer.context.chart.gridlines.mode == 1)) {
			needAnalyzing = this.renderer.context.chart.getHeight();
		}
		// On a radar chart, the room is half the smaller plot-area dimension for a plot area placed
		// by hand, or 0.6 of the smaller diagram dimension for an automatic one.
		if (CssValues.isCode70To72(this.childLines.getAt(0).series.type)) {
			float size;
			if (!isSecondary) {
				Size2F availableSize = gi.measureLegend(constraint);
				size = ValueConverter.minFloat(availableSize.width, availableSize.height);
				size *= 0.5F;
			} else {
				size = ValueConverter.minFloat(diagramBounds.width, diagramBounds.height);
				size *= 0.6F;
			}
			needAnalyzing = size;
		}
		// Label height is the font size times line spacing divided by em height: size 10, line
		// spacing 2400 and em height 2000 give 12.
		int thinElementSpacing = this.renderer.fontStyle.family.getEmHeight(0);
		int fontSize = this.renderer.fontStyle.family.getLineSpacing(0);
		float iLabelPointsSize = (this.renderer.fontStyle.size * fontSize) / thinElementSpacing;
		int axesSize = items.size;
		// calculate total required space
		double rSpace = ((this.renderer.owner.autoFit && this.renderer.owner.smoothing)
				&& (minimum < 0) && (maximum > 0) && (axesSize == 11))
				? (axesSize * iLabelPointsSize)
				: ((axesSize + 1) * iLabelPointsSize);
		// The space needed is one label height per tick plus one more. Exactly 11 ticks on an
		// auto-fit, smoothing axis that crosses zero need only 11. A range crossing zero allows 12
		// ticks; any other range allows 11. Example: 12 ticks of height 12 need 156, which exceeds
		// a room of 150.
		int maxCount = ((this.minimum < 0) && (this.maximum > 0)) ? 12 : 11;
		// When the labels do not fit, the step becomes ten times the value splitDecimal leaves in
		// mantissa[0], the ticks are recalculated and layoutLabels recurses. The recursion stops
		// on a hidden axis, at two or fewer ticks, or at three ticks running from positive to
		// negative.
		if (((rSpace > needAnalyzing) || (items.size > maxCount)) && this.renderer.visible
				&& (items.size > 2) && !(items.size == 3 && ((Double) items.getAt(0).value > 0.0)
						&& ((Double) items.getAt(2).value < 0.0))) {
			double[] mantissa = { this.step };
			double[] exponent = { 0.0 };
			PrecomputedBase.splitDecimal(mantissa[0], mantissa, exponent);
			double normalizedStep = this.step = mantissa[0];
			double exponentValue = exponent[0];
			this.step = normalizedStep * 10.0;
			calculateTicks();
			layoutLabels(constraint);
		}
		// After any recursion, minimum and maximum snap to the first and last tick values in
		// either order. With a visible grid, the initial value is a fifth of step, or of threshold
		// when the renderer is hidden; step 20 gives 4.
		if (this.items.size >= 2) {
			this.minimum = ValueConverter.minDouble((Double) this.items.getAt(0).value,
					(Double) this.items.getAt(this.items.size - 1).value);
			this.maximum = ValueConverter.maxDouble((Double) this.items.getAt(0).value,
					(Double) this.items.getAt(this.items.size - 1).value);
			if (this.renderer.gridVisible) {
				this.renderer.setInitialValue(((this.renderer.visible) ? this.step : this.renderer.threshold)
						/ 5.0);
			}
		}
	}

	@Override
	public void measure(Size2F constraint) {
		this.ticks.clear();
		calculate(constraint);
		if (this.renderer.owner.smoothed) {
			this.items.reverse();
		}
		computeOffset();
		FloatSize newSize = measureLabels(constraint);
		float newWidth = newSize.width;
		// Width is the label column plus computeSpacing, and height always takes the full
		// constraint height, which getScaled then spans.
		this.width = computeSpacing() + newWidth;
		this.height = constraint.height;
		setContentSize(newSize.copy());
		// Edge offsets are half the heights of the two end labels, the room a label centred on an
		// end tick needs beyond it. Which end feeds offsetX depends on the smoothed flag, and
		// items must not be empty here.
		if (this.checkEdgeOverflow) {
			int rotationAngle = this.renderer.lineWidth;
			float leftOff;
			float rightOff;
			// For a rotation that is not a multiple of 90, lineWidth is set to 90 while leftOff
			// and rightOff are read, then restored, and both offsets are capped at those values.
			if ((rotationAngle != 0) && ((rotationAngle % 90) != 0)) {
				this.renderer.lineWidth = 90;
				if (this.renderer.owner.smoothed) {
					leftOff = (this.items.getAt(0).height / 2);
					rightOff = (this.items.getAt(this.items.size - 1).height / 2);
				} else {
					leftOff = (this.items.getAt(this.items.size - 1).height / 2);
					rightOff = (this.items.getAt(0).height / 2);
				}
				this.renderer.lineWidth = rotationAngle;
				if (this.renderer.owner.smoothed) {
					this.offsetX = (this.items.getAt(0).height / 2);
					this.offsetY = (this.items.getAt(this.items.size - 1).height / 2);
				} else {
					this.offsetX = (this.items.getAt(this.items.size - 1).height / 2);
					this.offsetY = (this.items.getAt(0).height / 2);
				}
				if (this.offsetX > leftOff) {
					this.offsetX = leftOff;
				}
				if (this.offsetY > rightOff) {
					this.offsetY = rightOff;
				}
			} else {
				if (this.renderer.owner.smoothed) {
					this.offsetX = (this.items.getAt(0).height / 2);
					this.offsetY = (this.items.getAt(this.items.size - 1).height / 2);
				} else {
					this.offsetX = (this.items.getAt(this.items.size - 1).height / 2);
					this.offsetY = (this.items.getAt(0).height / 2);
				}
			}
			boolean isSecondary = ObjectConverter.cast(this.renderer.context.chart.gridlines,
					StyleWrapper.class).dirty;
			// An automatically placed plot area pulls both offsets in by 8, never below 0.
			if (isSecondary) {
				this.offsetY = (this.offsetY < 8) ? 0 : this.offsetY - 8;
				this.offsetX = (this.offsetX < 8) ? 0 : this.offsetX - 8;
			}
		}
	}

	@Override
	public void arrange(Size2F constraint) {
		for (int i = 0; i < items.size; i++) {
			FormattedCell item = items.getAt(i);
			// Each label is centred on its tick: y is the scaled value minus half the label's
			// height.
			float columnY = (getScaled((Double) item.value) - (item.height / 2));
			// Phase 1 right-aligns labels against the axis, so width 60, spacing 8 and label width
			// 30 give x 22; any other phase puts them at x equal to the spacing.
			float columnX = (this.phase == 1)
					? width - computeSpacing() - item.width
					: computeSpacing();
			item.x = columnX;
			item.y = columnY;
		}
		AxisElement[] children = getChildren();
		for (AxisElement child : children) {
			if (child == null) {
				throw new NullPointerException();
			}
		}
	}

	public LinearAxisLayout(ElementRenderer renderer) {
		super(renderer);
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
