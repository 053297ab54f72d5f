/*
 * Computes the bounds, step and tick values of a numeric chart axis. layoutTicks seeds the public
 * fields from the style and the first and last input values. It then picks a step from a user
 * value, a span-based search or a 1-2-5 rule, and pads the bounds. It then runs up to four passes.
 * Each pass snaps the free bounds with computeBoundary, counts ticks with computeTickCount, builds
 * the labels and measures them against the available space, and coarsens the step when they do not
 * fit. The helpers read fields set earlier in the same pass, so their call order matters.
 */
package app.layout;

import java.util.Arrays;

import app.chart2.ByteUtil;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.util.MathExtensions;

/**
 * Holds per-layout state; layoutTicks assigns every field before reading it, so nothing carries
 * over between calls.
 */
public final class LinearAxisScale extends AxisScale {

	/** True when the axis bound is user-fixed (i.e. not resolved from data). */
	public boolean lowerFixed;
	public boolean upperFixed;
	/** When true, the step size is the fixed user value rather than derived. */
	public boolean fixedStep;

	/** Axis min/max bounds (may differ from the data min/max after scaling). */
	public double minValue;
	public double maxValue;
	/** Distance between consecutive major tick labels. */
	public double step;

	/** Data maximum and minimum (snapshot of the input value extremes). */
	public double dataMax;
	public double dataMin;


	public LinearAxisScale(LayoutBox4 box) {
		super(box);
	}


	/**
	 * Snaps a candidate bound to the step grid and extends it until it covers the data.
	 * The upper bound is anchored at the lower bound and the other way round.
	 */
	public final double computeBoundary(boolean upperBound, double candidate, boolean useDefaultExtend) {
		// Reads the opposite bound: for the upper bound the anchor is minValue and isFixed reports
		// whether the lower bound is fixed.
		double anchor = upperBound ? minValue : maxValue;
		boolean isFixed = upperBound ? lowerFixed : upperFixed;
		double dataExtreme = upperBound ? dataMax : dataMin;

		if (isFixed && !MathUtil2.isZero(anchor))
			candidate = dataExtreme;

		// A zero candidate returns 0 directly, without stepping toward the limit.
		if (MathUtil2.isZero(candidate))
			return 0;
		double origin = isFixed ? anchor : 0;

		double direction = upperBound ? 1 : -1;
		// Truncates toward zero onto the grid through origin, e.g. step 2, candidate 7.3, origin 0
		// gives 6; candidate -7.3 gives -6.
		double boundary = step * (int) ((candidate - origin) / step) + origin;

		double limit;
		// On a zero-anchored axis the limit is 5% past the data extreme, e.g. dataMax 95 gives
		// 99.75.
		if (MathUtil2.isZero(anchor) && useDefaultExtend && !options.autoRange)
			limit = dataExtreme * 1.05;
		else {
			double margin;
			if (useDefaultExtend)
				margin = 0;
			else {
				double lower = lowerFixed ? minValue : dataMin;
				double upper = upperFixed ? maxValue : dataMax;
				// The margin depends on how many steps span the effective lower-to-upper range.
				margin = MathExtensions.scaledMargin(
					Math.abs((int) MathUtil.roundHalfEven((upper - lower) / step)),
					0.0475,
					0.0058,
					step);
			}
			limit = margin * direction + candidate;
		}
		// Steps outward until the boundary reaches the limit; a boundary equal to the limit is
		// kept, e.g. 6 with limit 7.3 and step 2 becomes 8.
		while (direction * boundary < direction * limit)
			boundary += step * direction;

		return boundary;
	}

	/**
	 * Integers of 1 or more return 0; otherwise scales by powers of ten until near an integer,
	 * capped at 9, e.g. 0.25 gives 2.
	 */
	public static int decimalPlaces(double number) {
		int i = 0;
		if (number >= 1 && MathUtil2.isZero(number - (int) number))
			return 0;
		double scaled = number;
		for (; !MathUtil2.nearlyEqual(scaled, MathUtil.roundHalfEven(scaled)) && i < 9; i++, scaled = Math.pow(10, i) * number);

		return i;
	}

	public final int computeTickCount() {
		int rot = options.isPinned() ? 1 : options.getRotationAngle();


		// Steps across the span plus one, e.g. span 100, step 10 gives 11 ticks; when limitCount
		// lowers this to 6 the step becomes 20 so the ticks still cover the span.
		int val = (int) MathUtil.roundWithMode(Math.abs(maxValue - minValue) / step, 0, 1) + 1;
		int limited = limitCount(val, rot);
		step = limited != val ? (maxValue - minValue) / Math.max(limited - 1, 1) : step;

		return limited;
	}

	/**
	 * Decides whether the step is derived from the span of a narrow data range
	 * on an anchored axis.
	 */
	public final boolean useNiceSteps() {
		return hasPlausibleRange() && options.isAnchored() && !isSpecialAxis() && !fixedStep;
	}

	public final double dataSpan() {
		return Math.abs(dataMax - dataMin);
	}

	/**
	 * True only for a nonzero span on one side of zero with the far extreme within 20% of the near
	 * one, e.g. 100..115 but not 100..130; fixed bounds disqualify unless the axis is special.
	 */
	public final boolean hasPlausibleRange() {
		if ((lowerFixed || upperFixed) && !isSpecialAxis())
			return false;
		if (MathUtil2.isZero(dataSpan()))
			return false;


			if ((dataMin > 0 && dataMax <= dataMin * 1.2) || (dataMax < 0 && dataMin >= dataMax * 1.2))
				return true;

		return false;
	}

	public final boolean isSpecialAxis() {
		PlotModel plotArea = options.plotArea;
		return plotArea != null && (plotArea.getType() == 6 || options.plotArea.getType() == 15);
	}

	@Override
	public final NumericValue[] layoutTicks(NumericValue[] input) throws Exception {

		// Each bound is fixed when its border entry is not auto; the entry's value then replaces
		// the data value below.
		lowerFixed = !options.getStyle().getTopBorder().auto;
		upperFixed = !options.getStyle().getBottomBorder().auto;

		fixedStep = !options.isMinFixed();


		// The first and last inputs are used as data minimum and maximum, so input must be
		// non-empty and ascending.
		minValue = lowerFixed ? options.getStyle().getTopBorder().value : input[0].toDouble();
		dataMax = maxValue = upperFixed ? options.getStyle().getBottomBorder().value : input[input.length - 1].toDouble();
		dataMin = minValue;


		if (options.percentStacked && MathUtil2.nearlyEqual(maxValue, 1))
			upperFixed = true;


		// For a range that is not narrow, a positive free minimum or a negative free maximum is
		// pulled to 0 or extended, then fixed.
		if (!hasPlausibleRange()) {
			if (!lowerFixed && minValue > 0) {
				minValue = options.isMinFixed() || options.getStyle().getBottomBorder().auto ? 0 : extendBoundary(true);
				lowerFixed = true;
			}
			if (!upperFixed && maxValue < 0) {
				maxValue = options.isMinFixed() || options.getStyle().getTopBorder().auto ? 0 : extendBoundary(false);
				upperFixed = true;
			}
		}
		// Inverted bounds with one side fixed: the free side is rebuilt one step away, e.g. fixed
		// min 50 and step 10 gives max 60.
		if (minValue > maxValue && fixedStep && lowerFixed != upperFixed) {
			maxValue = upperFixed ? maxValue : minValue + options.getMin();
			minValue = lowerFixed ? minValue : maxValue - options.getMin();
			lowerFixed = upperFixed = true;
		}
		// Equal bounds become a zero-based range, e.g. 5 and 5 give 0..5; both zero then become
		// 0..1.
		if (MathUtil2.nearlyEqual(minValue, maxValue)) {
			if (minValue >= 0) {
				minValue = 0;
				lowerFixed = true;
			} else {
				maxValue = 0;
				upperFixed = true;
			}
		}
		if (MathUtil2.isZero(maxValue) && MathUtil2.isZero(minValue)) {
			maxValue = 1;
			upperFixed = lowerFixed = true;
		}


		// A fractional minimum on a stacked axis is rounded to two decimals, e.g. 0.456 becomes
		// 0.46.
		if (options.stacked && minValue < 1 && minValue > 0) {
			double sgn = Math.pow(10, 2);
			minValue = MathUtil.roundHalfEven(minValue * sgn) / sgn;
			lowerFixed = true;
		}

		if (fixedStep)
			step = options.getMin();
		else if (useNiceSteps()) {



			int magnitude = (int) MathUtil.roundHalfEven(Math.log10(dataSpan()));


			// Tries three exponents from magnitude+1 down; e.g. span 30: exponent 2 gives
			// normalized 0.945 and is skipped, exponent 1 gives 9.45, above 4, so step 1 becomes
			// 5.
			for (int exp = magnitude + 1; exp >= magnitude - 1; exp--) {
				double base = Math.pow(10, exp);
				step = base / 10f;

				double normalized = dataSpan() / (base * 0.31746031747);
				if (normalized < 1)
					continue;


				boolean stepDone = false;
				for (int factor : new int[] { 4, 2, 1 }) {
					if (normalized > factor) {
						step *= factor == 4 ? 5 : factor;
						stepDone = true;
						break;
					}
				}
				if (stepDone)
					break;
			}
		} else {



			boolean tickLike = upperFixed || options.autoRange && !options.dirty;

			double range = Math.abs(maxValue - minValue);
			// e.g. range 250: exponent 2, base 100, normalized 2.5, so step is 50.
			int exp = (int) Math.log10(range);
			if (Math.pow(10, exp) * range < 1)
				exp--;
			if (exp < 0)
				range = MathUtil.roundToDigits(range, Math.abs(exp) + 1);

			double base = Math.pow(10, exp);
			double normalized = range / base;

			// Spans of exactly 1, 2 or 5 times the base get ten steps here, e.g. range 200 gives
			// step 20 instead of 50.
			if (tickLike && (MathUtil2.nearlyEqual(normalized, 1) || MathUtil2.nearlyEqual(normalized, 2) || MathUtil2.nearlyEqual(normalized, 5)))
				step = range / 10;
			else if (normalized >= 1 && normalized < 2)
				step = base / 10 * 2;
			else if (normalized >= 2 && normalized < 5)
				step = base / 10 * 5;
			else if (normalized >= 5 && normalized < 10)
				step = base / 10 * 10;
			else
				step = range / 10f;
		}

		if (hasPlausibleRange() && !isSpecialAxis())
			if (fixedStep)
				padBounds(0, (int) (dataSpan() / (step * 2)));


			else if (options.isAnchored()) {
				// The first factor, from 10 down, whose scaled threshold the normalized span
				// exceeds picks the padding; e.g. span 30 gives 3.0, first matching the last test
				// with factor 10, so padBounds(1, 2).
				double normalized = dataSpan() / Math.pow(10, (int) MathUtil.roundHalfEven(Math.log10(dataSpan())));
				for (int factor : new int[] { 10, 5, 4, 2, 1 })
					if (normalized > 0.465199999 * factor) {
						padBounds(1, 2);
						break;
					} else if (normalized > 0.404998666 * factor) {
						padBounds(0, 2);
						break;
					} else if (normalized > 0.372093023 * factor) {
						padBounds(1, 1);
						break;
					} else if (normalized > factor * 0.31746031747) {
						padBounds(0, 1);
						break;
					} else if (normalized > 0.300000001 * factor) {
						padBounds(0, 3);
						break;
					} else if (normalized > factor * 0.279069767) {
						padBounds(1, factor == 5 ? 1 : 2);
						break;
					}

			} else if (options.getParent().kind != 2)
				padBounds(0, 2);

		NumericValue[] output = null;
		// Up to four passes; each failed pass coarsens the step. If every pass skips the layout
		// block, null is returned.
		for (int i = 0; i < 4; i++) {
			boolean defaultExtend = i != 0 || options.autoRange;

			if (!upperFixed) {
				boolean axisNice = useNiceSteps() && dataMax >= 0;
				// On nice-step axes the extension flag is inverted, and later passes restart from
				// dataMax instead of the padded bound.
				maxValue = computeBoundary(true, axisNice ? defaultExtend ? dataMax : maxValue : maxValue, axisNice ? !defaultExtend : defaultExtend);
			}
			if (!lowerFixed) {
				boolean axisNice = useNiceSteps() && dataMax < 0;
				minValue = computeBoundary(false, axisNice ? defaultExtend ? dataMin : minValue : minValue,
						axisNice ? !defaultExtend : defaultExtend);
			}
			// When autoRange is on and the data fit in one step, the top is exactly one step.
			if (!upperFixed && options.autoRange && dataMax <= step)
				maxValue = step;

			int count = computeTickCount();

			layout: {
				// Too many ticks on a plain automatic axis: skip the layout and retry with a larger step.
				if (count > 11 && !(dataMin < 0 && dataMax > 0 || hasPlausibleRange() || options.percentStacked ||
						!options.isMinFixed() || !options.getStyle().getBottomBorder().auto || !options.getStyle().getTopBorder().auto))
					break layout;

				// Pulls in one extra step where a free bound sits within 0.4 step of the data,
				// e.g. dataMax 98, max 100, step 10 gives max 110.
				if (count > 10 && !defaultExtend) {
					double high = Math.abs(maxValue - dataMax);
					double low = Math.abs(minValue - dataMin);

					boolean extY1 = !MathUtil2.isZero(high) && high / step <= 0.4 && !upperFixed;
					boolean extY2 = !MathUtil2.isZero(low) && low / step <= 0.4 && !lowerFixed;
					maxValue += extY1 ? step : 0;
					minValue -= extY2 ? step : 0;
					count = computeTickCount();
				}



				// Rounding to these decimals removes drift, e.g. step 0.1 from 0.3 gives 0.6, not
				// 0.6000000000000001.
				int decimals = Math.max(decimalPlaces(step), decimalPlaces(minValue));
				double end = MathUtil.roundToDigits(step * (count - 1) + minValue, decimals);


				// Adds a slot for a fixed maximum beyond the last grid tick, e.g. min 0, step 30,
				// 4 ticks, max 100: end 90, so five labels ending at 100.
				output = upperFixed && end < maxValue ?
					new NumericValue[count + 1] :
					new NumericValue[count];
				if (upperFixed && end < maxValue)
					output[count] = new RtfNumber(count, maxValue, false);

				for (int i2 = 0; i2 < count; i2++) {
					double val = MathUtil.roundToDigits(step * i2 + minValue, decimals);
					// Grid values past a fixed maximum are clamped to it.
					if (upperFixed && val > maxValue)
						output[i2] = new RtfNumber(i2, maxValue, false);
					else
						output[i2] = new NumberValue4(i2, val, options.getLabel());
				}
				// With a fixed step or a dirty axis the first layout is accepted without
				// measuring.
				if (fixedStep || options.dirty)
					break;
				double maxSpace = options.isAnchored() ? options.geometry.height : options.geometry.width;
				float maxHeight = ChartUtil.defaultTextBox(options.getChart(), options.chart).getHeight();
				float maxWidth = maxHeight;

				ShapeProperties2 shapeProps = options.chart.getDefaultRunProperties();
				ShapeProperties shapeProps2 = options.chart.getDefaultParagraphProperties();
				float axisWidth = options.geometry.width;

				ChartStyle style = options.chart.pathState.getChartStyle();


				// On the first pass, measure a sample label instead of the real ones.
				boolean useSampleLabel = false;
				// Only on the first pass of a kind-2 unanchored axis, and only when the last label
				// is a plain number up to 999999.
				if (i <= 0 && options.kind == 2 && !options.isAnchored()) {
					NumericValue first = output[0];
					NumericValue last = output[output.length - 1];
					if (!first.isEmpty() && !last.isEmpty() &&
							(!MathUtil2.isZero(first.toDouble()) || !MathUtil2.nearlyEqual(last.toDouble(), 10))) {
						NumberValue4 lastNumber = last instanceof NumberValue4 ? (NumberValue4) last : null;
						useSampleLabel = lastNumber != null && !(lastNumber.value > 999999);
					}
				}

				for (NumericValue val : output)
					if (val.isValid()) {
						Font2 latin = options.getChart().getRunProperties().getStroke();
						String tickLabel = latin != null && "Arial Narrow".equals(latin.familyName) ?
							"0.0\u00a0" :
							"000.0\u00a0\u00a0\u00a0";
						if (!useSampleLabel)
							tickLabel = val.toText();

						BoxBuilder box = BoxBuilder.buildLayout(ChartUtil.createText(tickLabel), new StyledShape(options.getChart(),
							options.getShapeProperties(), shapeProps, shapeProps2, style, axisWidth), options.chart, true);
						// Sizes start from the default text box height and only grow.
						maxHeight = Math.max(box.bounds.height, maxHeight);
						maxWidth = Math.max(box.bounds.width, maxWidth);
					}

				final long encoded = ByteUtil.packFloats(maxHeight, maxWidth);
				// lw reads the low 32 bits of the packed pair as float bits.
				final float lh = ByteUtil.unpackFirst(encoded);
				final float lw = Float.intBitsToFloat((int) encoded);

				final int n = Arrays.stream(output).mapToInt(labelVal -> labelVal.isValid() ? 1 : 0).sum();

				float pad;
				double space;

				if (options.isAnchored()) {
					final boolean doRotate = options.autoRange && options.context.isRotated();
					pad = doRotate ? 0f : 12700 * 12;
					// Label height times label count (plus one unless rotated), rounded up to a
					// multiple of 635, plus the pad.
					space = Math.ceil(lh * (n + (doRotate ? 0 : 1)) / 635.0) * 635.0 + pad;
				} else {
					final CircularTime rotEl = (CircularTime) options.getChart().getBodyProperties().getProperty(8);
					space = lw * (n + (options.autoRange ? 1 : 0));
					// A nonzero rotation scales the width by its cosine; otherwise a spacing
					// scaled by a width-dependent factor is added.
					if (rotEl != null && !MathUtil2.isZero(rotEl.toHourFraction()))
						space = Math.cos(rotEl.toHourFraction()) * space;
					else {
						pad = ChartUtil.measureSpacing(new DocumentMeta(), options.chart);
						float f = 3.87f;
						if (axisWidth > 4400000)
							f = 5f;
						else if (axisWidth > 3700000)
							f = 3.72f;
						else if (axisWidth > 3500000)
							f = 3.28f;
						else if (axisWidth > 3400000)
							f = 2.9f;
						else if (axisWidth > 2550000)
							f = 5.7f;
						else if (axisWidth > 2500000)
							f = 12.2f;
						else if (axisWidth > 2400000)
							f = 12.1f;
						else if (axisWidth > 2000000)
							f = 5.8f;
						else if (axisWidth > 1800000)
							f = 7.8f;
						else if (axisWidth > 1500000)
							f = 3f;
						else if (axisWidth > 1400000)
							f = 6f;
						else if (!(axisWidth > 1100000)) {
							if (axisWidth > 1070000)
								f = 4.5f;
							else if (!(axisWidth > 500000))
								f = 5f;
						}
						space = pad * f + space;
					}
				}

				// The labels fit, so this pass's output is kept and the loop ends.
				if (maxSpace >= space)


					break;
			}


			double unit = step;
			// Coarsens within the decade, 1 to 2 to 5 to 10, e.g. step 20 becomes 50 and 50
			// becomes 100.
			double base = Math.pow(10, (int) Math.floor(Math.log10(unit)));
			int match = (int) (unit / base);

			step = match == 1 ?
				2 * base :
				match == 2 ?
					5 * base :
					10 * base;
		}

		return output;
	}

	@Override
	public final double getDefaultMin() throws Exception {
		// Returns the maximum when the axis is at or below zero, the minimum when it is at or
		// above zero, and otherwise 0, e.g. -5..10 gives 0.
		return getMax() <= 0 ?
			getMax() :
			getMin() >= 0 ?
				getMin() :
				0;
	}


	/**
	 * The first argument counts steps away from zero, the second toward zero: with a positive max
	 * the max rises by lower steps and the min drops by upper steps; otherwise mirrored.
	 */
	public final void padBounds(double lower, double upper) {
		if (maxValue > 0) {
			maxValue += step * lower;
			minValue -= step * upper;
		} else {
			maxValue += step * upper;
			minValue -= step * lower;
		}
	}


	public final double extendBoundary(boolean atDataMin) {
		BorderSet borders = options.getStyle();
		double boundary = (atDataMin ? borders.getBottomBorder() : borders.getTopBorder()).value;
		// e.g. border value 25 and getMin 10 give 3 multiples, so -5 at the data minimum and 55
		// otherwise.
		double multiples = Math.abs(Math.ceil(boundary / options.getMin()));
		return options.getMin() * multiples * (atDataMin ? -1 : 1) + boundary;
	}


}
