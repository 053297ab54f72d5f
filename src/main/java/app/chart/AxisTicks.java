/*
 * Lays out chart axes and applies theme styling to series. For date-like category axes, layoutAxis
 * copies the category values into the series points and picks a tick count type from the spacing
 * of the dates. It then measures the widest label, chooses a major step, a base unit and a label
 * rotation, and writes the tick positions into axis.extraLabels. For value axes, scaleRange
 * derives the bounds and a first step, layoutTickLabels only refines that step, generateTickValues
 * and computeTicks enumerate tick values, and adjustAxisRange sets the axis bounds from the ends
 * of axis.tickValues. The other static helpers keep no state of their own; they read and write
 * fields of AxisModel, ChartContext4 and the series and point objects passed in, covering
 * secondary-axis checks, bar and label placement, clamping of the label area, and theme colours
 * for series and points.
 */
package app.chart;

import app.crypto.DateComparator;
import app.helpers.Calculations;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Font;
import text.format.TickFormat;
import java.util.Iterator;
import static app.chart.Geometry2.isAllowedKind;

/**
 * Axis layout: scale-range and tick-step computation, tick generation, axis range backup,
 * label-area clamping and series colour styling.
 */
public final class AxisTicks {

	/**
	 * Works in stages, and each stage reads what the one before it wrote into the axis: read and
	 * cap the categories, copy their values into every series' points, set the tick count type and
	 * padded range ends, measure the widest label, pick step, unit and rotation inside the
	 * labelled layout block, then list the tick positions. The method mutates the axis and the
	 * series points in place and returns nothing.
	 */
	public static void layoutAxis(AbstractGraphicsContext gc, AxisModel axis, IntRectangle bounds, int index, ItemCollection5 series, boolean vertical) throws Exception {
		// Orientation 0 reads the selectedItems list and any other orientation reads pendingItems;
		// the same choice is made again further down for the label texts.
		ChartContext4 chartWidget = axis.axisStyle;
		// extraLabels is the output list: it is cleared and refilled with tick positions at the
		// end of the method.
		ArrayList<Integer> xValues = axis.extraLabels;
		ArrayList<Category2> axisObjects = (axis.orientation == 0) ? chartWidget.itemList.selectedItems : chartWidget.itemList.pendingItems;
		// The largest point count among the series caps how many categories are kept, so that each
		// category index can map to a point index.
		int maximumAxisValuesCount = Geometry2.maxValueCount(series.items);
		int pointIndex = 0;
		// xval marks the case where no usable categories exist; sequential placeholder categories
		// are then generated and label rotation is never tried.
		boolean xval = (axisObjects.size() == 0) ? true : false;
		ArrayList<Integer> intValues = new ArrayList<Integer>();
		Category2 axisObject;
		if (axisObjects.size() > 0) {

			// Remove Objects
			while (axisObjects.size() > maximumAxisValuesCount)
				Calculations.removeFromEnd(axisObjects, 1);

			// Set Objects' data
			for (int i = 0; i < axisObjects.size(); i++) {
				// Categories are trimmed from the end first, so the loop only sees indexes that
				// every capped series can address.
				axisObject = axisObjects.get(i);
				// Unavailable categories are skipped and add no value to intValues.
				if (axisObject.isNotAvailable()) continue;
				// A kind-2 category has its value forced to 0 before it is read, so it always
				// yields a reading.
				if (axisObject.kind == 2) axisObject.value = 0;
				int[] valueOut = {0};
				// readValue writes the integer form into valueOut[0] (which starts at 0) and
				// returns whether the value could be read; the axis style's enabled flag is passed
				// through to it.
				boolean valid = Geometry2.readValue(axisObject.value, axis.axisStyle.enabled, valueOut);
				int axisValue = valueOut[0];
				// Readable values are recorded in intValues, which keeps the category order; a
				// sorted copy is made later for the range ends.
				if (valid)
					Calculations.recordIntValue(axisValue, intValues);
				else {
					// One unreadable category that is not locked discards all categories and
					// switches to generated placeholders; an unreadable locked category is only
					// skipped.
					if (!axisObject.locked) {
						intValues.clear();
						axisObjects.clear();
						xval = true;
						break;
					}
				}
			}
		}

		// Placeholders are numbered 1 to maximumAxisValuesCount, are hidden, and carry a date
		// pattern chosen by structureUnit: a day pattern for unit 1, a month-year pattern for unit
		// 2 and a year pattern otherwise. With four points per series they get the values 1, 2, 3
		// and 4.
		if (xval) {
			String ready;
			// The pattern is chosen once before the loop, so all placeholders share the same
			// format.
			int unitType = axis.structureUnit;
			if (unitType == 1)
				ready = "M/d/yyyy";
			else if (unitType == 2)
				ready = "MMM-yy";
			else
				ready = "yyyy";
			for (int u = 1; u <= maximumAxisValuesCount; u++) {
				Category2 newObj = new Category2(null, u);
				newObj.visible = false;
				newObj.formula = ready;
				axisObjects.add(newObj);
				intValues.add(u);
			}
		}

		// Read Values
		double s_t = 0.0;
		// s_t and e_t hold the largest active plusValue and minusValue over all series; they later
		// pad the two range ends by one advanced unit each.
		double e_t = 0.0;
		// pointIndex is declared outside this loop and reset to 0 after each series, so every
		// series walks the categories from the start.
		for (int seriesIndex = 0; seriesIndex < series.getCount(); seriesIndex++) {
			ElementNode dataPoint = series.getItemAt(seriesIndex);
			for (; pointIndex < axisObjects.size(); pointIndex++) {
				// Categories beyond the series' own point count give a null point and are skipped,
				// so shorter series are left untouched past their end.
				SeriesPoint clusterPoint = pointIndex < dataPoint.dataSet.getCount() ? dataPoint.dataSet.getAt(pointIndex) : null;
				if (clusterPoint == null) continue;
				axisObject = axisObjects.get(pointIndex);
				int[] valueOut = {0};
				// The boolean result is not checked here; amount receives whatever readValue
				// wrote, starting from 0.
				Geometry2.readValue(axisObject.value, axis.axisStyle.enabled, valueOut);
				// Each point takes the category's raw value, its kind as align, and the integer
				// reading as amount; valueSet marks the value as assigned.
				clusterPoint.value = axisObject.value;
				clusterPoint.valueSet = true;
				clusterPoint.align = axisObject.kind;
				clusterPoint.amount = valueOut[0];
			}
			for (int clusterIndex = 0; clusterIndex < dataPoint.cellItems.getCount(); clusterIndex++) {
				PointStats dataPoints2 = dataPoint.cellItems.getItem(clusterIndex);
				// Only active PointStats entries feed the padding maxima.
				if (dataPoints2.settings.isActive()) {
					if (dataPoints2.plusValue > s_t)
						s_t = dataPoints2.plusValue;
					if (dataPoints2.minusValue > e_t)
						e_t = dataPoints2.minusValue;
				}
			}
			pointIndex = 0;
		}

		// The sorted copy gives the smallest value at index 0 and the largest at the end, while
		// intValues keeps its original order.
		ArrayList<Integer> clonedIntValues = new ArrayList<Integer>();
		clonedIntValues.addAll(intValues);
		Collections.sort(clonedIntValues);

		// The tick count type reflects the narrowest gap between neighbouring sorted dates: 1 if
		// any gap is under 28 days, otherwise 2 if any gap is under one month, otherwise 3. A
		// single value gives 1 and an empty list gives 3. For example, values on the 1st and the
		// 15th of a month are 14 days apart and give 1.
		if (axis.autoTicks) {
			boolean enabled = chartWidget.enabled;
			int type;
			if (clonedIntValues.size() == 1) {
				type = 1;
			} else {
				type = 3;
				// Once type is 1 the month test can no longer apply because it requires type 3, so
				// later pairs can only keep 1 or lower 3 to 2.
				for (int v = 0; v < clonedIntValues.size() - 1; v++) {
					int firstDate = clonedIntValues.get(v);
					int secondDate = clonedIntValues.get((v + 1));
					DateValue dvFirstDate = MathUtil.toDate(firstDate, enabled);
					DateValue dvSecondDate = MathUtil.toDate(secondDate, enabled);
					if (DateComparator.isAfter(dvFirstDate.plusDays(28), dvSecondDate)) {
						type = 1;
					} else if (dvFirstDate.plusMonths(1).compareTo(dvSecondDate) > 0 && type == 3) {
						type = 2;
					}
				}
			}
			// setTickCount receives the type code, not a number of ticks.
			axis.setTickCount(type);
		}

		// With hasMax set, setRangeMin receives the largest converted value plus one unit advanced
		// by the s_t padding.
		if (axis.hasMax) {
			double unit = AxisRenderer.advance(1, axis.structureUnit, (int) s_t, 0, chartWidget.enabled);
			axis.setRangeMin(AxisRenderer.convertValue(axis.structureUnit, (Integer) Calculations.getFromSizeMinus(clonedIntValues, 1), chartWidget.enabled) + unit);
		}

		if (axis.hasMin) {
			// With hasMin set, setMaximumValue receives the smallest converted value minus one
			// unit advanced by the e_t padding.
			double unit = AxisRenderer.advance(1, axis.structureUnit, (int) e_t, 0, chartWidget.enabled);
			int firstNumberAxisValue = clonedIntValues.get(0);
			axis.setMaximumValue(AxisRenderer.convertValue(axis.structureUnit, firstNumberAxisValue, chartWidget.enabled) - unit);
		}

		// The same orientation choice as above; the lists may differ from the earlier read because
		// the earlier code can trim, clear or refill them.
		ArrayList<Category2> dimensionObjects = (axis.orientation == 0) ?
				chartWidget.itemList.selectedItems : chartWidget.itemList.pendingItems;
		ArrayList<Category2>[] groups = (axis.orientation == 0) ?
				chartWidget.itemList.incomingLinks : chartWidget.itemList.outgoingLinks;
		// multiline means each category's own formatted value is measured; without it every pass
		// formats axis.rangeStart, so all candidate texts are the same.
		boolean multiline = (axis.scaleState.automatic && dimensionObjects.size() > 0) ? true : false;
		// Any link groups on this side, together with at least one category, force multiline.
		if (groups != null)
			if (groups.length > 0)
				if (dimensionObjects.size() > 0)
					multiline = true;

		String axisValueText;
		String largestText = "";
		// The longest text by character count is kept and measured once, so a shorter text in a
		// wider font is not considered.
		for (int i = 0; i < dimensionObjects.size(); i++) {
			if (multiline == false)
				axisValueText = AxisLabelLayout.formatLabel(axis, axis.rangeStart);
			else {
				Category2 dimensionObject = dimensionObjects.get(i);
				axisValueText = LabelFormatter.format(chartWidget.textStyle, dimensionObject.value, dimensionObject.formula, chartWidget.enabled);
			}
			if (axisValueText.length() > largestText.length())
				largestText = axisValueText;
		}
		// The measuring area is the full bounds; the text is measured at angle 0, and the rotated
		// extent is derived below.
		Vector2F area = new Vector2F(bounds.width, bounds.height);
		boolean autoRotate = axis.scaleState.automatic;
		IntDimension textSize = TextMeasurer.measureTextAtAngle(chartWidget.canvas, largestText, 0, axis.scaleState.getLayout(), area, 1, 1);
		float q;
		float t;
		// q is the length available along the axis and t is the space one label needs along it.
		// Vertical axes use heights. Horizontal axes use the text width at angle 0 or under auto
		// rotation, the height at plus or minus 90, and otherwise divideBySinRatio applied to the
		// absolute angle and the height.
		if (vertical) {
			q = bounds.height;
			t = textSize.height;
		} else {
			q = bounds.width;
			if (autoRotate || (axis.scaleState.getIndex() == 0))
				t = textSize.width;
			else {
				if ((axis.scaleState.getIndex() == 90) || (axis.scaleState.getIndex() == -90)) {
					t = textSize.height;
				} else {
					t = (float) Calculations.divideBySinRatio(
							Math.abs(axis.scaleState.getIndex()), Math.PI, 180.0, textSize.height);
				}
			}
		}
		// The range ends are truncated to ints before the units between them are counted.
		int s = (int) axis.rangeStart;
		int e = (int) axis.rangeEnd;
		int structureUnit = axis.structureUnit;
		int paintCount;
		// While the axis is hidden and the chart not yet rendered, the count of units between the
		// ends is used, at least 1; otherwise one more label is counted for the far end. Ten units
		// give 10 or 11 labels.
		if (!axis.visible && !chartWidget.rendered) {
			paintCount = AxisRenderer.countUnits(structureUnit, s, e, axis.axisStyle.enabled);
			if (paintCount == 0) paintCount = 1;
		} else
			paintCount = AxisRenderer.countUnits(structureUnit, s, e, axis.axisStyle.enabled) + 1;

		// Pick the tick step and unit from how many labels fit on the axis
		layout: {
			// Both step and range automatic: the step, minor value and unit are all chosen here
			// from how many labels fit. The loop repeats only after rotating from 0 to 45 degrees;
			// every other path leaves it.
			if (axis.autoStep && axis.autoRange) {
				int newUnit;
				while (true) {
					// When all labels fit at spacing t, the step and minimum value become 1 and
					// the unit stays structureUnit.
					if (!((t + 0.0F) * paintCount < q)) {
						// Rotate the labels 0 -> 45 -> 90 degrees while they do not fit
						if (autoRotate && !xval) {
							// A jump to 45 degrees retries the fit test with the new t; going from
							// 45 to 90 does not retry and goes straight to the step calculation.
							if (axis.scaleState.getIndex() == 0) {
								axis.scaleState.setIndex(45);
								t = (float) Calculations.divideBySinRatio(
										Math.abs(axis.scaleState.getIndex()), Math.PI, 180.0, textSize.height);
								continue;
							}
							if (axis.scaleState.getIndex() == 45) {
								axis.scaleState.setIndex(90);
								t = textSize.height;
							}
						}
						// fitCount is how many labels fit and stepCount is paintCount divided by
						// it, rounded up. With q 300, t 40 and paintCount 31: fitCount 7, 31 / 7
						// is 4 remainder 3, so stepCount 5. When not even one label fits,
						// stepCount is 1.
						int fitCount = (int) (q / (t + 0.0F));
						int stepCount;
						if (fitCount == 0) {
							stepCount = 1;
						} else {
							int rest = paintCount % fitCount;
							stepCount = paintCount / fitCount;
							if (rest != 0) stepCount++;
						}
						// Units other than 1 end with newUnit 3, except a unit-2 step below 12,
						// which stays at unit 2.
						int currentUnit = axis.structureUnit;
						if (currentUnit != 1) {
							double minor;
							if (currentUnit != 2) {
								double[] mantissa = {0.0};
								double[] exponent = {0.0};
								// The candidate step is the mantissa of stepCount × 12. When it
								// exceeds stepCount by more than 100%, stepCount is used; when by
								// more than 30%, stepCount plus half the excess, truncated;
								// otherwise the mantissa itself. A mantissa of 8 with stepCount 5
								// gives an excess of 3, a ratio of 0.6 and a step of 6.
								Geometry2.splitMantissa(stepCount * 12, mantissa, exponent);
								double step = mantissa[0];
								double count = stepCount;
								double excess = step - count;
								double ratio = excess / count;
								if (ratio > 1.0) {
									step = count;
								} else if (ratio > 0.3) {
									step = (int) (excess / 2.0) + count;
								}
								axis.setMajorStep(step);
								// The minor value is half the major step, truncated, and at least
								// 1; it is stored through setMinimumValue.
								int half = (int) (axis.majorStep / 2.0);
								minor = half == 0 ? 1.0 : half;
							} else {
								// Unit 2 with fewer than 12 steps keeps unit 2 and uses stepCount
								// directly.
								if (stepCount < 12) {
									axis.setMajorStep(stepCount);
									int half = (int) (axis.majorStep / 2.0);
									axis.setMinimumValue(half != 0 ? half : 1.0);
									newUnit = 2;
									break;
								}
								double[] mantissa = {0.0};
								double[] exponent = {0.0};
								// From 12 steps on the step is counted in twelves, rounded up (14
								// gives 2), and the mantissa of stepCount is pulled toward that
								// count by the same excess rule; the minor value is then 1.
								Geometry2.splitMantissa(stepCount, mantissa, exponent);
								double step = mantissa[0];
								int yearRest = stepCount % 12;
								int years = stepCount / 12;
								double count = yearRest != 0 ? years + 1 : years;
								double excess = step - count;
								double ratio = excess / count;
								if (ratio > 1.0) {
									step = count;
								} else if (ratio > 0.3) {
									step = (int) (excess / 2.0) + count;
								}
								axis.setMajorStep(step);
								minor = 1.0;
							}
							axis.setMinimumValue(minor);
							newUnit = 3;
							break;
						}
						// Unit 1 maps stepCount onto fixed brackets: up to 2 as is, 3 to 7 gives
						// 7, 8 to 14 gives 14 with minor 7, 15 to 30 gives 1 at unit 2, 31 to 360
						// gives stepCount / 30 rounded up at unit 2, and beyond that a unit-3
						// step. stepCount 45 gives a step of 2 at unit 2.
						if (stepCount <= 2) {
							axis.setMajorStep(stepCount);
							axis.setMinimumValue(1.0);
						} else if (stepCount > 2 && stepCount <= 7) {
							axis.setMajorStep(7.0);
							axis.setMinimumValue(1.0);
						} else if (stepCount > 7 && stepCount <= 14) {
							axis.setMajorStep(14.0);
							axis.setMinimumValue(7.0);
						} else if (stepCount > 14 && stepCount <= 30) {
							axis.setMajorStep(1.0);
							axis.setMinimumValue(1.0);
							newUnit = 2;
							break;
						} else if (stepCount > 30 && stepCount <= 360) {
							int monthRest = stepCount % 30;
							int months = stepCount / 30;
							axis.setMajorStep(monthRest != 0 ? months + 1 : months);
							int half = (int) (axis.majorStep / 2.0);
							axis.setMinimumValue(half != 0 ? half : 1.0);
							newUnit = 2;
							break;
						} else {
							double[] mantissa = {0.0};
							double[] exponent = {0.0};
							// Above 360 the mantissa is taken from stepCount / 30 and pulled
							// toward stepCount / 360 rounded up, with the same 30% and 100% rule.
							Geometry2.splitMantissa(stepCount / 30, mantissa, exponent);
							double step = mantissa[0];
							int yearRest = stepCount % 360;
							int years = stepCount / 360;
							double count = yearRest != 0 ? years + 1 : years;
							double excess = step - count;
							double ratio = excess / count;
							if (ratio > 1.0) {
								step = count;
							} else if (ratio > 0.3) {
								step = (int) (excess / 2.0) + count;
							}
							axis.setMajorStep(step);
							int half = (int) (axis.majorStep / 2.0);
							axis.setMinimumValue(half == 0 ? 1.0 : half);
							newUnit = 3;
							break;
						}
					} else {
						axis.setMajorStep(1.0);
						axis.setMinimumValue(1.0);
					}
					// Reached only when the labels fit or the unit-1 brackets up to 14 were used;
					// the unit does not change.
					newUnit = axis.structureUnit;
					break;
				}
				// baseUnit drives the tick advance below; lastUnit keeps the chosen unit for the
				// autoStep-only and fixed-step branches of later runs.
				axis.baseUnit = newUnit;
				axis.lastUnit = newUnit;
			} else {
				if (axis.autoStep && !axis.autoRange) {
					// Fixed range with automatic step: the label count is the interval count in
					// lastUnit divided by minStep, rounded up. Hidden and unrendered axes count at
					// least 1 and also lose one label width of room; otherwise one label is added
					// for the far end.
					int labelCount = MathUtil.roundUp((float) (AxisRenderer.countIntervals(axis.lastUnit, e, s, axis.axisStyle.enabled) / axis.minStep));
					if (!axis.visible && !chartWidget.rendered) {
						if (labelCount == 0) labelCount = 1;
						q -= t;
					} else {
						labelCount++;
					}
					int newUnit;
					while (true) {
						float labelWidth = 0.0F + t;
						// Enough room at the current spacing: the step is recomputed from the
						// structureUnit units with the same brackets as the fully automatic
						// branch, but no minimum value is set. fitCount is at least 1 here because
						// the test just passed and the label count is positive.
						if (labelCount * labelWidth < q) {
							int tickCount;
							if (!axis.visible && !chartWidget.rendered) {
								tickCount = AxisRenderer.countUnits(structureUnit, s, e, axis.axisStyle.enabled);
								if (tickCount == 0) tickCount = 1;
							} else {
								tickCount = AxisRenderer.countUnits(structureUnit, s, e, axis.axisStyle.enabled) + 1;
							}
							int fitCount = (int) (q / labelWidth);
							int rest = tickCount % fitCount;
							int stepCount = tickCount / fitCount;
							if (rest != 0) stepCount++;
							int currentUnit = axis.structureUnit;
							// Brackets up to 14 keep structureUnit, 15 to 360 switch to unit 2,
							// and anything larger falls through to a unit-3 mantissa step.
							if (currentUnit == 1) {
								if (stepCount <= 2) {
									axis.setMajorStep(stepCount);
									newUnit = axis.structureUnit;
									break;
								}
								if (stepCount > 2 && stepCount <= 7) {
									axis.setMajorStep(7.0);
									newUnit = axis.structureUnit;
									break;
								}
								if (stepCount > 7 && stepCount <= 14) {
									axis.setMajorStep(14.0);
									newUnit = axis.structureUnit;
									break;
								}
								if (stepCount > 14 && stepCount <= 30) {
									axis.setMajorStep(1.0);
									newUnit = 2;
									break;
								}
								if (stepCount > 30 && stepCount <= 360) {
									int monthRest = stepCount % 30;
									int months = stepCount / 30;
									axis.setMajorStep(monthRest != 0 ? months + 1 : months);
									newUnit = 2;
									break;
								}
								double[] mantissa = {0.0};
								double[] exponent = {0.0};
								Geometry2.splitMantissa(stepCount / 30, mantissa, exponent);
								double step = mantissa[0];
								int yearRest = stepCount % 360;
								int years = stepCount / 360;
								double count = yearRest != 0 ? years + 1 : years;
								double excess = step - count;
								double ratio = excess / count;
								if (ratio > 1.0) {
									step = count;
								} else if (ratio > 0.3) {
									step = count + (int) (excess / 2.0);
								}
								axis.setMajorStep(step);
							} else if (currentUnit != 2) {
								// Units other than 1 and 2 take the mantissa of stepCount × 12
								// under the excess rule and end at unit 3.
								double[] mantissa = {0.0};
								double[] exponent = {0.0};
								Geometry2.splitMantissa(stepCount * 12, mantissa, exponent);
								double step = mantissa[0];
								double count = stepCount;
								double excess = step - count;
								double ratio = excess / count;
								if (ratio > 1.0) {
									step = count;
								} else if (ratio > 0.3) {
									step = count + (int) (excess / 2.0);
								}
								axis.setMajorStep(step);
							} else {
								// Unit 2 keeps months below 12 steps; from 12 on it converts to
								// years and ends at unit 3.
								if (stepCount < 12) {
									axis.setMajorStep(stepCount);
									newUnit = 2;
									break;
								}
								double[] mantissa = {0.0};
								double[] exponent = {0.0};
								Geometry2.splitMantissa(stepCount, mantissa, exponent);
								double step = mantissa[0];
								int yearRest = stepCount % 12;
								int years = stepCount / 12;
								double count = yearRest != 0 ? years + 1 : years;
								double excess = step - count;
								double ratio = excess / count;
								if (ratio > 1.0) {
									step = count;
								} else if (ratio > 0.3) {
									step = (int) (excess / 2.0) + count;
								}
								axis.setMajorStep(step);
							}
						} else {
							// Rotate the labels 0 -> 45 -> 90 degrees while they do not fit
							if (autoRotate && !xval) {
								// Not enough room: rotate the labels as in the fully automatic
								// branch before counting how many fit.
								if (axis.scaleState.getIndex() == 0) {
									axis.scaleState.setIndex(45);
									t = (float) Calculations.divideBySinRatio(
											Math.abs(axis.scaleState.getIndex()), Math.PI, 180.0, textSize.height);
									continue;
								}
								if (axis.scaleState.getIndex() == 45) {
									axis.scaleState.setIndex(90);
									t = textSize.height;
								}
							}
							// A rotated label is given twice its space along the axis when
							// counting how many fit. fitCount 0 makes stepCount 1.
							int fitCount = (int) (q / ((autoRotate && !xval && axis.scaleState.getIndex() > 0 ? t * 2.0F : t) + 0.0F));
							int rest = fitCount == 0 ? 0 : labelCount % fitCount;
							int stepCount = fitCount == 0 ? 1 : labelCount / fitCount;
							if (rest != 0) stepCount++;
							int currentUnit = axis.structureUnit;
							// For unit 1 each bracket first checks lastUnit: a coarser unit from
							// an earlier run is kept with minStep as the step. Otherwise the
							// bracket's step is tried and kept when it is at least minStep; if it
							// is smaller, minStep is used instead.
							if (currentUnit == 1) {
								if (stepCount <= 2) {
									if (axis.lastUnit > currentUnit) {
										axis.baseUnit = axis.lastUnit;
										axis.setMajorStep(axis.minStep);
										break layout;
									}
									axis.baseUnit = currentUnit;
									axis.setMajorStep(stepCount);
									if (!(axis.majorStep < axis.minStep)) {
										break layout;
									}
								} else if (stepCount > 2 && stepCount <= 7) {
									if (axis.lastUnit > currentUnit) {
										axis.baseUnit = axis.lastUnit;
										axis.setMajorStep(axis.minStep);
										break layout;
									}
									axis.baseUnit = currentUnit;
									axis.setMajorStep(7.0);
									if (!(axis.majorStep < axis.minStep)) {
										break layout;
									}
								} else if (stepCount > 7 && stepCount <= 14) {
									if (axis.lastUnit > axis.structureUnit) {
										axis.baseUnit = axis.lastUnit;
										axis.setMajorStep(axis.minStep);
										break layout;
									}
									axis.baseUnit = axis.structureUnit;
									axis.setMajorStep(14.0);
									if (!(axis.majorStep < axis.minStep)) {
										break layout;
									}
								} else if (stepCount > 14 && stepCount <= 30) {
									// The month brackets only give way to a year lastUnit. A month
									// step below minStep is replaced by minStep only when lastUnit
									// was already 2; otherwise the bracket's value stands.
									if (axis.lastUnit == 3) {
										axis.baseUnit = axis.lastUnit;
										axis.setMajorStep(axis.minStep);
										break layout;
									}
									axis.baseUnit = 2;
									axis.setMajorStep(1.0);
									if (!(axis.majorStep < axis.minStep) || axis.lastUnit != 2) {
										break layout;
									}
								} else if (stepCount > 30 && stepCount <= 360) {
									if (axis.lastUnit == 3) {
										axis.baseUnit = axis.lastUnit;
										axis.setMajorStep(axis.minStep);
										break layout;
									}
									axis.baseUnit = 2;
									int monthRest = stepCount % 30;
									int months = stepCount / 30;
									axis.setMajorStep(monthRest != 0 ? months + 1 : months);
									if (!(axis.majorStep < axis.minStep) || axis.lastUnit != 2) {
										break layout;
									}
								} else {
									// Past 360 the step is stepCount / 360 rounded up at unit 3;
									// it falls back to minStep only when it is below minStep and
									// lastUnit is already 3.
									int yearRest = stepCount % 360;
									int years = stepCount / 360;
									axis.setMajorStep(yearRest != 0 ? years + 1 : years);
									axis.baseUnit = 3;
									if (!(axis.majorStep < axis.minStep) || axis.lastUnit != 3) {
										break layout;
									}
								}
								axis.setMajorStep(axis.minStep);
								break layout;
							}
							// Units other than 1 and 2 take the larger of stepCount and minStep
							// and end at unit 3.
							if (currentUnit != 2) {
								double minStep = axis.minStep;
								double count = stepCount;
								if (minStep <= count) {
									axis.setMajorStep(count);
								} else {
									axis.setMajorStep(minStep);
								}
							} else if (stepCount >= 12) {
								// Unit 2 from 12 steps up converts to years rounded up; that count
								// stands as is when lastUnit is 2, and otherwise is raised to
								// minStep. The unit becomes 3.
								int yearRest = stepCount % 12;
								int years = stepCount / 12;
								if (yearRest != 0) years++;
								if (axis.lastUnit == 2) {
									axis.setMajorStep(years);
								} else {
									double minStep = axis.minStep;
									double count = years;
									if (minStep <= count) {
										axis.setMajorStep(count);
									} else {
										axis.setMajorStep(minStep);
									}
								}
							} else {
								// Fewer than 12 month steps stay at unit 2 only when lastUnit is
								// 2, with the step raised to minStep; otherwise minStep at unit 3
								// is used.
								if (axis.lastUnit == 2) {
									double minStep = axis.minStep;
									double count = stepCount;
									if (minStep <= count) {
										axis.setMajorStep(count);
									} else {
										axis.setMajorStep(minStep);
									}
									newUnit = 2;
									break;
								}
								axis.setMajorStep(axis.minStep);
							}
						}
						newUnit = 3;
						break;
					}
					// The labelled breaks out of the outer layout block skip this line, so those
					// paths set baseUnit themselves.
					axis.baseUnit = newUnit;
				} else {
					// Fixed step: only rotation can change. Breaking out of the rotate block
					// reaches the line that sets 90 degrees; breaking out of the layout block
					// skips it.
					rotate: {
						if (!axis.autoStep && axis.autoRange) {
							// With an automatic range, the minimum value is refreshed to half the
							// step (at least 1), and the current baseUnit is stored as lastUnit.
							int half = (int) (axis.majorStep / 2.0);
							axis.setMinimumValue(half != 0 ? half : 1.0);
							int unit = axis.lastUnit = axis.baseUnit;
							if (autoRotate && !xval) {
								int labelCount = MathUtil.roundUp((float) (AxisRenderer.countIntervals(unit, e, s, axis.axisStyle.enabled) / axis.majorStep));
								if (!axis.visible && !chartWidget.rendered) {
									if (labelCount == 0) labelCount = 1;
								} else {
									labelCount++;
								}
								// The labels are first tried at 45 degrees. If they still do not
								// fit at 45 the rotation becomes 90; if they fit, or the angle is
								// neither 0 nor 45, the rotation is left as it is.
								while ((0.0F + t) * labelCount > q) {
									if (axis.scaleState.getIndex() == 0) {
										axis.scaleState.setIndex(45);
										t = (float) Calculations.divideBySinRatio(
												Math.abs(axis.scaleState.getIndex()), Math.PI, 180.0, textSize.height);
										continue;
									}
									if (axis.scaleState.getIndex() == 45) {
										break rotate;
									}
									break;
								}
							}
							break layout;
						}
						// Neither step nor range automatic: the same rotation check, but the
						// minimum value and lastUnit are left alone.
						if (autoRotate && !xval) {
							int labelCount = MathUtil.roundUp((float) (AxisRenderer.countIntervals(axis.baseUnit, e, s, axis.axisStyle.enabled) / axis.majorStep));
							if (!axis.visible && !chartWidget.rendered) {
								if (labelCount == 0) labelCount = 1;
							} else {
								labelCount++;
							}
							while ((0.0F + t) * labelCount > q) {
								if (axis.scaleState.getIndex() == 0) {
									axis.scaleState.setIndex(45);
									t = (float) Calculations.divideBySinRatio(
											Math.abs(axis.scaleState.getIndex()), Math.PI, 180.0, textSize.height);
									continue;
								}
								if (axis.scaleState.getIndex() == 45) {
									break rotate;
								}
								break;
							}
						}
						break layout;
					}
					axis.scaleState.setIndex(90);
				}
			}
		}

		// Collect the tick values across the range
		int k = (int) axis.rangeEnd;
		// Ticks start at rangeEnd and advance by majorStep in baseUnit while the value stays at or
		// below rangeStart. For units other than 1 both ends are converted first, because the
		// advance works on converted values.
		int j = (int) axis.rangeStart;
		int currentUnit = axis.structureUnit;
		if (currentUnit != 1) {
			k = AxisRenderer.convertValue(currentUnit, k, chartWidget.enabled);
			j = AxisRenderer.convertValue(axis.structureUnit, j, chartWidget.enabled);
		}
		xValues.clear();
		// The starting tick is always the first entry.
		xValues.add(k);
		int cxi = AxisRenderer.advance(axis.structureUnit, axis.baseUnit, (int) axis.majorStep, k, chartWidget.enabled);
		// When the step lands exactly on 60 but advance returned 61, the tick is pinned to 60; the
		// same correction is applied after each step in the loop.
		if (axis.majorStep + k == 60.0 && cxi == 61) cxi = 60;
		while ((j - cxi) >= 0) {
			Calculations.recordIntValue(cxi, xValues);
			double previous = cxi;
			cxi = AxisRenderer.advance(axis.structureUnit, axis.baseUnit, (int) axis.majorStep, cxi, chartWidget.enabled);
			if (axis.majorStep + previous == 60.0 && cxi == 61) cxi = 60;
		}
		// A hidden axis that produced only the starting tick gets the next tick as well, and its
		// range minimum is reset from that tick plus the s_t padding unit.
		if (xValues.size() == 1 && !axis.visible) {
			Calculations.recordIntValue(cxi, xValues);
			double unit = AxisRenderer.advance(1, axis.structureUnit, (int) s_t, 0, chartWidget.enabled);
			axis.setRangeMin(AxisRenderer.convertValue(axis.structureUnit, (Integer) Calculations.getFromSizeMinus(xValues, 1), chartWidget.enabled) + unit);
		}
	}




    /**
     * Derives a value axis's bounds, step and tick mode through one-element output arrays:
     * minValue and maxValue, possibly rewritten maxValuePadded and minValuePadded, tickStep, and
     * modeCode (1, 2 or 3), which layoutTickLabels reads as step down from the maximum, step up
     * from the minimum, or step out from zero. Automatic scaling derives the step from mantissas;
     * otherwise axis.fixedStep is used and only the bounds are worked out. Both paths finish by
     * choosing modeCode from which bounds are automatic.
     */
    public static void scaleRange(double[] maxValue, double[] minValue, double[] maxValuePadded, double[] minValuePadded,
            double[] tickStep, int[] modeCode, AxisModel axis, boolean autoRange, double span, double scaleStart,
            boolean hasBounds, boolean hasBoundsPadded, ElementNode series, IntRectangle dataBounds) {
        // Both padded inputs are rounded to their own decimal places so that the same-value test
        // on each branch ignores tiny float noise.
        double roundedLow = MathUtil.roundToDigits(minValuePadded[0], MathUtil2.decimalPlaces(minValuePadded[0]));
        double roundedHigh = MathUtil.roundToDigits(maxValuePadded[0], MathUtil2.decimalPlaces(maxValuePadded[0]));
        if (axis.autoScale) {
            double[] highMantissaOut = {0.0};
            double[] highUnitOut = {0.0};
            // splitMantissa returns a leading value and a unit for each padded input; the larger
            // absolute mantissa becomes the first tickStep.
            Geometry2.splitMantissa(maxValuePadded[0], highMantissaOut, highUnitOut);
            double highMantissa = highMantissaOut[0];
            double highUnit = highUnitOut[0];
            double[] lowMantissaOut = {0.0};
            double[] lowUnitOut = {0.0};
            Geometry2.splitMantissa(minValuePadded[0], lowMantissaOut, lowUnitOut);
            double lowMantissa = lowMantissaOut[0];
            double lowUnit = lowUnitOut[0];
            minValue[0] = maxValuePadded[0] < highUnit ? maxValuePadded[0] : highUnit;
            maxValue[0] = minValuePadded[0] > lowUnit ? minValuePadded[0] : lowUnit;
            if (Math.abs(lowMantissa) > Math.abs(highMantissa)) {
                tickStep[0] = Math.abs(lowMantissa);
            } else {
                tickStep[0] = Math.abs(highMantissa);
            }
            // Both padded values positive and not equal: range is their difference. A ratio of at
            // least 5 between maxValuePadded and the range keeps the axis away from zero; for
            // example, padded values 100 and 110 give a range of 10 and a ratio of 10.
            if (roundedLow != roundedHigh && minValuePadded[0] > 0.0 && maxValuePadded[0] > 0.0) {
                double range = MathUtil2.subtract(minValuePadded[0], maxValuePadded[0]);
                double[] rangeMantissaOut = {0.0};
                double[] rangeUnitOut = {0.0};
                Geometry2.splitMantissa(range, rangeMantissaOut, rangeUnitOut);
                double rangeMantissa = rangeMantissaOut[0];
                double rangeUnit = rangeUnitOut[0];
                if (maxValuePadded[0] / range >= 5.0) {
                    // With a fixed minimum, the bounds are taken from the padded values widened by
                    // one range unit. Orientation 0 or 2 with series type 60 then moves minValue
                    // up by whole mantissas while the next one stays below maxValuePadded.
                    if (!axis.minimumAuto) {
                        maxValue[0] = minValuePadded[0];
                        minValue[0] = maxValuePadded[0] - rangeUnit;
                        int orientation = axis.orientation;
                        if ((orientation == 0 || orientation == 2) && series.typeCode == 60) {
                            while (minValue[0] + rangeMantissa < maxValuePadded[0]) {
                                minValue[0] += rangeMantissa;
                            }
                        }
                    } else {
                        minValue[0] = MathUtil2.subtract(maxValuePadded[0], rangeUnit) / 2.0;
                        maxValue[0] = maxValuePadded[0] + rangeUnit;
                    }
                    // From here on the step is the absolute mantissa of the range, replacing the
                    // first guess.
                    tickStep[0] = Math.abs(rangeMantissa);
                    int orientation = axis.orientation;
                    // A step that would give at least 9 intervals (orientation 0 or 2) or 8 (other
                    // orientations) is passed to roundToNiceStep.
                    if (orientation != 0 && orientation != 2
                            ? MathUtil2.subtract(minValuePadded[0], maxValuePadded[0]) / tickStep[0] >= 8.0
                            : MathUtil2.subtract(minValuePadded[0], maxValuePadded[0]) / tickStep[0] >= 9.0) {
                        Geometry2.roundToNiceStep(tickStep);
                    }
                    int digits = MathUtil2.decimalPlaces(tickStep[0]);
                    // loosenRange is floor((3 × maxValuePadded − minValuePadded) / (2 × step)) ×
                    // step, rounded to the step's decimals. With 100, 110 and a step of 2: (300 −
                    // 110) / 4 = 47.5, floored to 47, giving 94.
                    double loosenRange = MathUtil.roundToDigits(
                            Math.floor((maxValuePadded[0] * 3.0 - minValuePadded[0]) / (tickStep[0] * 2.0)) * tickStep[0],
                            digits);
                    // With both bounds automatic, the start is loosenRange, possibly stepped up
                    // toward scaleStart while more than one step below it and not zero. For
                    // scatter-like series on orientations other than 0 and 2, that is tried only
                    // when it leaves at least 11 steps, and is dropped again if a trial
                    // layoutTickLabels call changes the step.
                    if (axis.maximumAuto && axis.minimumAuto) {
                        int currentOrientation = axis.orientation;
                        double scaleMin;
                        if (currentOrientation != 0 && currentOrientation != 2) {
                            if (series.isScatterLike()
                                    && MathUtil2.subtract(maxValue[0], loosenRange) / tickStep[0] >= 11.0) {
                                scaleMin = loosenRange;
                                while (MathUtil2.subtract(scaleStart, scaleMin) > tickStep[0] && scaleMin != 0.0) {
                                    scaleMin += tickStep[0];
                                }
                                // Trial layout; fall back to the loosened start if it changes the step
                                double[] trialStep = {tickStep[0]};
                                // The trial works on a copy of the step, and layoutTickLabels
                                // writes only that copy, so the axis fields are not changed by it.
                                layoutTickLabels(axis, scaleMin, maxValue[0], trialStep, 2, span, scaleStart, true,
                                        series, dataBounds);
                                if (trialStep[0] != tickStep[0]) {
                                    scaleMin = loosenRange;
                                }
                            } else {
                                scaleMin = loosenRange;
                            }
                        } else {
                            scaleMin = loosenRange;
                            while (MathUtil2.subtract(scaleStart, scaleMin) > tickStep[0] && scaleMin != 0.0) {
                                scaleMin += tickStep[0];
                            }
                        }
                        axis.setMaximumValue(scaleMin);
                        minValue[0] = scaleMin;
                    }
                } else {
                    // Positive data close to zero: an automatic maximum starts minValue at 0. A
                    // fixed maximum with an automatic minimum instead steps up from minValue until
                    // past minValuePadded; starting at 0 with a step of 20 and minValuePadded 50
                    // this gives 60.
                    if (axis.maximumAuto) {
                        minValue[0] = 0.0;
                    }
                    if (axis.maximumAuto && axis.minimumAuto) {
                        axis.setMaximumValue(0.0);
                    } else if (!axis.maximumAuto && axis.minimumAuto) {
                        tickStep[0] = Math.abs(rangeMantissa);
                        double scaleMax = minValue[0];
                        while (scaleMax <= minValuePadded[0]) {
                            scaleMax += tickStep[0];
                        }
                        maxValue[0] = scaleMax;
                    }
                }
            } else if (roundedLow != roundedHigh && minValuePadded[0] < 0.0 && maxValuePadded[0] < 0.0) {
                // Both padded values negative: the mirror of the positive branch, with the range
                // as maxValuePadded − minValuePadded.
                double range = maxValuePadded[0] - minValuePadded[0];
                double[] rangeMantissaOut = {0.0};
                double[] rangeUnitOut = {0.0};
                Geometry2.splitMantissa(range, rangeMantissaOut, rangeUnitOut);
                double rangeMantissa = rangeMantissaOut[0];
                double rangeUnit = rangeUnitOut[0];
                if (maxValuePadded[0] / range >= 5.0) {
                    maxValue[0] = minValuePadded[0] - rangeUnit / 2.0;
                    minValue[0] = minValuePadded[0] + rangeUnit;
                    tickStep[0] = Math.abs(rangeMantissa);
                    if ((minValuePadded[0] - maxValuePadded[0]) / tickStep[0] >= 8.0) {
                        Geometry2.roundToNiceStep(tickStep);
                    }
                    // Rounding keeps the finer of the step's and minValuePadded's decimal places.
                    int digits = MathUtil2.decimalPlaces(tickStep[0]);
                    int lowDigits = MathUtil2.decimalPlaces(minValuePadded[0]);
                    if (lowDigits > digits) {
                        digits = lowDigits;
                    }
                    double loosenRange;
                    // loosenRange starts at 0 unless maxValue is more than 10000 steps from zero,
                    // then moves down one rounded step at a time while three steps below it still
                    // lie above minValuePadded.
                    if (Math.abs(maxValue[0] / tickStep[0]) > 10000.0) {
                        loosenRange = (maxValue[0] / tickStep[0] + 3.0) * tickStep[0];
                    } else {
                        loosenRange = 0.0;
                    }
                    while (loosenRange - tickStep[0] * 3.0 > minValuePadded[0]) {
                        loosenRange = MathUtil.roundToDigits(loosenRange, digits) - tickStep[0];
                    }
                    if (axis.minimumAuto && axis.maximumAuto) {
                        int orientation = axis.orientation;
                        if (orientation == 0 || orientation == 2) {
                            // Orientations 0 and 2 then step the bound down toward span while more
                            // than one step remains and the bound is not zero.
                            while (MathUtil2.subtract(loosenRange, span) > tickStep[0] && loosenRange != 0.0) {
                                loosenRange -= tickStep[0];
                            }
                        }
                        axis.setMinimumValue(loosenRange);
                        maxValue[0] = loosenRange;
                    }
                } else {
                    if (axis.minimumAuto) {
                        maxValue[0] = 0.0;
                    }
                    if (axis.minimumAuto && axis.maximumAuto) {
                        axis.setMinimumValue(0.0);
                    } else if (!axis.minimumAuto && axis.maximumAuto) {
                        tickStep[0] = Math.abs(rangeMantissa);
                    }
                }
            } else if (roundedLow != roundedHigh && minValuePadded[0] > 0.0 && maxValuePadded[0] < 0.0) {
                // Padded values of opposite sign: only the step is derived, and it is passed to
                // roundToNiceStep when it would give more than 9.5 intervals.
                double range = minValuePadded[0] - maxValuePadded[0];
                double[] rangeMantissaOut = {0.0};
                double[] rangeUnitOut = {0.0};
                Geometry2.splitMantissa(range, rangeMantissaOut, rangeUnitOut);
                double rangeMantissa = rangeMantissaOut[0];
                double rangeUnit = rangeUnitOut[0];
                tickStep[0] = Math.abs(rangeMantissa);
                if ((minValuePadded[0] - maxValuePadded[0]) / tickStep[0] > 9.5) {
                    Geometry2.roundToNiceStep(tickStep);
                }
            }
            // Both bounds automatic give mode 3, steps out from zero. A zero maxValuePadded, or
            // equal positive values, gives mode 2 with minValue 0; a zero minValuePadded, or equal
            // negative values, gives mode 1. When both padded values are zero, the second test
            // runs last and mode 1 wins.
            if (axis.minimumAuto && axis.maximumAuto) {
                modeCode[0] = 3;
                if (maxValuePadded[0] == 0.0 || minValuePadded[0] == maxValuePadded[0] && minValuePadded[0] > 0.0) {
                    axis.setMaximumValue(0.0);
                    modeCode[0] = 2;
                    minValue[0] = 0.0;
                }
                if (minValuePadded[0] == 0.0 || minValuePadded[0] == maxValuePadded[0] && minValuePadded[0] < 0.0) {
                    axis.setMinimumValue(0.0);
                    modeCode[0] = 1;
                    maxValue[0] = 0.0;
                }
            } else if (!axis.minimumAuto && axis.maximumAuto) {
                // Only the maximum automatic: mode 1, and the fixed axis minimumValue becomes both
                // maxValue and minValuePadded.
                modeCode[0] = 1;
                minValuePadded[0] = maxValue[0] = axis.minimumValue;
            } else if (axis.minimumAuto && !axis.maximumAuto) {
                // Only the minimum automatic: mode 2, and the fixed maximumValue becomes both
                // minValue and maxValuePadded.
                modeCode[0] = 2;
                maxValuePadded[0] = minValue[0] = axis.maximumValue;
            } else {
                // Both fixed: mode 2, the bounds come straight from the axis, and the step is the
                // mantissa of their range. The step is scaled to 0.4 of the mantissa when the
                // formatted mantissa has a 5 after its first character and the unit minus the
                // range equals the mantissa; a mantissa of 25 would then give 10.
                modeCode[0] = 2;
                double low = minValue[0] = axis.maximumValue;
                double high = maxValue[0] = axis.minimumValue;
                maxValuePadded[0] = low;
                minValuePadded[0] = high;
                double range = MathUtil2.subtract(minValuePadded[0], maxValuePadded[0]);
                double[] rangeMantissaOut = {0.0};
                double[] rangeUnitOut = {0.0};
                Geometry2.splitMantissa(range, rangeMantissaOut, rangeUnitOut);
                double rangeMantissa = rangeMantissaOut[0];
                double rangeUnit = rangeUnitOut[0];
                if (NumberFormatter.format(rangeMantissa).indexOf("5") > 0
                        && MathUtil2.subtract(rangeUnit, range) == rangeMantissa) {
                    tickStep[0] = rangeMantissa * 0.4;
                } else {
                    tickStep[0] = rangeMantissa;
                }
            }
            // The step is refined for the chosen mode; layoutTickLabels writes only tickStep.
            layoutTickLabels(axis, minValue[0], maxValue[0], tickStep, modeCode[0], span, scaleStart, autoRange, series,
                    dataBounds);
        } else {
            // The fixed step is kept as it is; the branches below only set the bounds and the
            // mode.
            tickStep[0] = axis.fixedStep;
            minValue[0] = maxValuePadded[0];
            maxValue[0] = minValuePadded[0];
            if (roundedLow != roundedHigh && minValuePadded[0] > 0.0 && maxValuePadded[0] > 0.0) {
                double range = minValuePadded[0] - maxValuePadded[0];
                double[] rangeMantissaOut = {0.0};
                double[] rangeUnitOut = {0.0};
                Geometry2.splitMantissa(range, rangeMantissaOut, rangeUnitOut);
                double rangeMantissa = rangeMantissaOut[0];
                double rangeUnit = rangeUnitOut[0];
                if (maxValuePadded[0] / range >= 5.0) {
                    // Positive data far from zero: the bounds widen by half a range unit below and
                    // one range unit above. With both bounds automatic, the start is the first
                    // multiple of the step above minValue, stepped back once on orientations other
                    // than 0 and 2, or when it passed maxValuePadded. With a step of 10 and
                    // minValue 95 that gives 100, or 90 after stepping back.
                    minValue[0] = maxValuePadded[0] - rangeUnit / 2.0;
                    maxValue[0] = maxValuePadded[0] + rangeUnit;
                    MathUtil2.decimalPlaces(Math.abs(rangeMantissa));
                    if (axis.maximumAuto && axis.minimumAuto) {
                        int digits = MathUtil2.decimalPlaces(tickStep[0]);
                        double scaleMin = 0.0;
                        while (scaleMin <= minValue[0]) {
                            scaleMin = MathUtil.roundToDigits(scaleMin, digits) + tickStep[0];
                        }
                        int orientation = axis.orientation;
                        if (orientation != 0 && orientation != 2) {
                            scaleMin -= tickStep[0];
                        } else if (scaleMin > maxValuePadded[0]) {
                            scaleMin -= tickStep[0];
                        }
                        axis.setMaximumValue(scaleMin);
                        minValue[0] = maxValuePadded[0] = axis.maximumValue;
                    }
                } else {
                    // Positive data near zero anchors the lower bound at 0, and with both bounds
                    // automatic also stores 0 on the axis.
                    if (axis.maximumAuto && axis.minimumAuto) {
                        axis.setMaximumValue(0.0);
                        maxValuePadded[0] = axis.maximumValue;
                    }
                    minValue[0] = 0.0;
                }
            } else if (roundedLow != roundedHigh && minValuePadded[0] < 0.0 && maxValuePadded[0] < 0.0) {
                double range = maxValuePadded[0] - minValuePadded[0];
                double[] rangeMantissaOut = {0.0};
                double[] rangeUnitOut = {0.0};
                Geometry2.splitMantissa(range, rangeMantissaOut, rangeUnitOut);
                double rangeMantissa = rangeMantissaOut[0];
                double rangeUnit = rangeUnitOut[0];
                // Negative far-from-zero data mirrors this. bound walks down from 0 by the range
                // mantissa until it reaches maxValue, and scaleMax walks down by the fixed step
                // until it falls below bound. Orientations other than 0 and 2 then take one step
                // back.
                if (maxValuePadded[0] / range >= 5.0) {
                    maxValue[0] = minValuePadded[0] - rangeUnit / 2.0;
                    minValue[0] = minValuePadded[0] + rangeUnit;
                    double unitStep = Math.abs(rangeMantissa);
                    int unitDigits = MathUtil2.decimalPlaces(unitStep);
                    double bound = 0.0;
                    while (bound > maxValue[0]) {
                        bound = MathUtil.roundToDigits(bound, unitDigits) - unitStep;
                    }
                    if (axis.minimumAuto && axis.maximumAuto) {
                        int digits = MathUtil2.decimalPlaces(tickStep[0]);
                        double scaleMax = 0.0;
                        while (scaleMax >= bound) {
                            scaleMax = MathUtil.roundToDigits(scaleMax, digits) - tickStep[0];
                        }
                        int orientation = axis.orientation;
                        axis.setMinimumValue(orientation != 0 && orientation != 2 ? scaleMax + tickStep[0] : scaleMax);
                        maxValue[0] = minValuePadded[0] = axis.minimumValue;
                    }
                } else {
                    if (axis.minimumAuto && axis.maximumAuto) {
                        axis.setMinimumValue(0.0);
                        minValuePadded[0] = axis.minimumValue;
                    }
                    maxValue[0] = 0.0;
                }
            }
            // Modes are chosen as on the automatic path, but only exact zero padded values force
            // modes 2 or 1 here.
            if (axis.minimumAuto && axis.maximumAuto) {
                modeCode[0] = 3;
                if (maxValuePadded[0] == 0.0) {
                    axis.setMaximumValue(0.0);
                    modeCode[0] = 2;
                    minValue[0] = 0.0;
                }
                if (minValuePadded[0] == 0.0) {
                    axis.setMinimumValue(0.0);
                    modeCode[0] = 1;
                    maxValue[0] = 0.0;
                }
            } else if (!axis.minimumAuto && axis.maximumAuto) {
                modeCode[0] = 1;
                minValuePadded[0] = maxValue[0] = axis.minimumValue;
            } else if (axis.minimumAuto && !axis.maximumAuto) {
                modeCode[0] = 2;
                maxValuePadded[0] = minValue[0] = axis.maximumValue;
            } else {
                modeCode[0] = 2;
                double low = minValue[0] = axis.maximumValue;
                double high = maxValue[0] = axis.minimumValue;
                maxValuePadded[0] = low;
                minValuePadded[0] = high;
            }
        }
    }

    /**
     * Returns false for kind 1 and whenever link groups exist for the axis's side. Otherwise it
     * asks canUseEntries about the categories of that side; for kinds other than 0, an empty
     * category list also counts as true.
     */
    public static boolean needsLayout(AxisModel axis) {
        boolean hasData = false;
        if (axis.kind == 1) {
            hasData = false;
        } else {
            ChartContext4 layout = axis.axisStyle;
            ArrayList elements;
            ArrayList[] links;
            if (axis.orientation == 0) {
                elements = layout.itemList.selectedItems;
                links = layout.itemList.incomingLinks;
            } else {
                elements = layout.itemList.pendingItems;
                links = layout.itemList.outgoingLinks;
            }
            if (links != null) {
                hasData = false;
            } else {
                hasData = AxisTicks.canUseEntries(layout, elements, axis.kind);
                if (axis.kind == 0) {
                    if (hasData) {
                        hasData = true;
                    } else {
                        hasData = false;
                    }
                } else {
                    hasData = hasData || elements.size() <= 0;
                }
            }
        }
        return hasData;
    }

    /**
     * The result is true only when the axis is not locked, no child has rotation 57, 58 or 59, at
     * least one child is shown, the restriction allows it, and the series is not marked (the
     * placeholder or a pie listed in both groups, checkPrimaryAxisSeries). An empty item list
     * yields false.
     */
    public static boolean shouldRescale(AxisModel axis, boolean restricted, boolean allowed, ElementNode series) {
        int count = 0;
        if (axis.locked) {
            return false;
        }
        ChartContext4 layout = axis.axisStyle;
        boolean excluded = false;
        int e = 0;
        // The scan stops at the first child of kind 57, 58 or 59; the shown-child search below
        // then does not run, so the count stays 0.
        loop_0: while (e < layout.itemList.getCount()) {
            ElementNode li = layout.itemList.getChild(e);
            if ((li.getKind() == 57) || (li.getKind() == 59) || (li.getKind() == 58)) {
                excluded = true;
                break loop_0;
            }
            ++e;
        }
        if (!excluded) {
            int z = 0;
            for (z = 0; z < layout.itemList.getCount(); ++z) {
                ElementNode li = layout.itemList.getChild(z);
                if (li.isShown()) {
                    count = 1;
                    break;
                }
            }
        }
        if (count == 0) {
            return false;
        }
        if (restricted && !allowed) {
            return false;
        }
        return !series.marked;
    }

    /**
     * Decides whether the categories can be used as numeric or date values. A probe item is chosen
     * first: the first unlocked one, or the first item if all are locked. For kinds other than 2,
     * that probe must be locked, wrapped or of kind 2 or 4, and have a date format. Then every
     * item that is not locked, unavailable or of kind 2 is checked. An empty list returns false.
     */
    public static boolean canUseEntries(ChartContext4 layout, ArrayList items, int kind) {
        boolean foundLocked = true;
        boolean supportedAsNumber = true;
        if (items.size() > 0) {
            Category2 chartDatumItem = (Category2) items.get(0);
            for (int i = 0; i < items.size(); ++i) {
                Category2 item = (Category2) items.get(i);
                if (!item.locked) {
                    chartDatumItem = item;
                    break;
                }
            }
            boolean temp = false;
            // Only a probe in one of these states is tested for a date format; any other probe
            // leaves temp false, which fails every kind except 2.
            if (chartDatumItem.locked || chartDatumItem.wrapped || (chartDatumItem.kind == 2) || (chartDatumItem.kind == 4)) {
                boolean tryToConvert = false;
                tryToConvert = LabelFormatter.isDateFormat(layout.textStyle, chartDatumItem.formula, chartDatumItem.value);
                if (tryToConvert) {
                    temp = true;
                }
            }
            if (!temp && (kind != 2)) {
                return false;
            }
            for (int j = 0; j < items.size(); ++j) {
                Category2 item = (Category2) items.get(j);
                boolean dateFormat = false;
                // foundLocked stays true until some item passes this filter, so a list made only
                // of skipped items returns false.
                if (!(item.locked || (item.isNotAvailable()) || (item.kind == 2))) {
                    // An empty or null value fails the whole list unless the item is wrapped; a
                    // wrapped empty item is accepted and still counts as examined.
                    if ((item.value == null) || item.value.equals("")) {
                        foundLocked = false;
                        if (!item.wrapped) {
                            supportedAsNumber = false;
                            break;
                        }
                    } else {
                        foundLocked = false;
                        // The value's class is mapped to a type code, and only codes 3, 9, 14 and
                        // 16 are accepted. Kind 0 additionally needs a date format on unwrapped
                        // items.
                        int typeOfData = ByteUtil.typeCode(item.value.getClass());
                        switch (typeOfData) {
                        case 3:
                        case 16:
                        case 14:
                        case 9:
                            supportedAsNumber = true;
                            break;
                        default:
                            supportedAsNumber = false;
                        }
                        if (supportedAsNumber) {
                            if ((kind == 0) && !item.wrapped) {
                                dateFormat = LabelFormatter.isDateFormat(layout.textStyle, item.formula, item.value);
                                if (!dateFormat) {
                                    supportedAsNumber = false;
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        return supportedAsNumber && !foundLocked;
    }

    /**
     * True only when both lists are non-empty, their first series fall in the same type group (60,
     * 14, 15 and 16; 6, 7 and 8; or 57 alone), and the axes portD and portE are not both locked.
     * Only the first element of each list is compared.
     */
    public static boolean isCompatibleKind(ChartContext4 layout, List list, List otherList) {
        if (otherList.size() > 0 && list.size() > 0) {
            AxisModel primaryAxis = layout.portD;
            AxisModel secondaryAxis = layout.portE;
            ElementNode firstSeries = (ElementNode) list.get(0);
            ElementNode secondSeries = (ElementNode) otherList.get(0);
            switch (firstSeries.typeCode) {
            case 60:
            case 15:
            case 14:
            case 16:
                if (secondSeries.typeCode == 14 || secondSeries.typeCode == 15 || secondSeries.typeCode == 16
                        || secondSeries.typeCode == 60) {
                    break;
                }
                return false;
            case 8:
            case 7:
            case 6:
                if (secondSeries.typeCode == 8 || secondSeries.typeCode == 6 || secondSeries.typeCode == 7) {
                    break;
                }
                return false;
            case 57:
                if (secondSeries.typeCode == 57) {
                    break;
                }
                return false;
            default:
                return false;
            }
            if (primaryAxis.locked && secondaryAxis.locked) {
                return false;
            }
            return true;
        }
        return false;
    }



	/**
	 * Reads every cell through readValue and returns one integer per cell in the same order; the
	 * readability result is not used, so a cell that cannot be read contributes whatever readValue
	 * wrote, starting from 0.
	 */
	public static ArrayList<Integer> collectSeriesFlags(ArrayList<ValueCell> cells, boolean flag) throws Exception {
		ArrayList<Integer> flags = new ArrayList<>();

		for (int i = 0; i < cells.size(); ++i) {
			int[] result = new int[]{0};
			Geometry2.readValue(cells.get(i).getValue(), flag, result);
			flags.add(result[0]);
		}

		return flags;
	}

	// Shrinks the step by half when its first significant digit is 1 or 2, otherwise to two fifths.
	public static void reduceTickStep(double[] step) {
		// The separator is skipped while searching for the first significant digit of a fraction.
		char separator = TickFormat.decimalSeparator.charAt(0);
		int positive = step[0] < 0.0D ? 0 : 1;
		step[0] = Math.abs(step[0]);
		int digit = 1;
		// For steps above 1 the first formatted character is the leading digit: 250 starts with 2
		// and is halved to 125, while 400 starts with 4 and becomes 160. Exactly 1 keeps digit 1
		// and becomes 0.5.
		if (step[0] > 1.0D) {
			digit = ByteUtil.parseDigit(Character.toString(NumberFormatter.format(step[0]).charAt(0)));
		} else if (step[0] == 0.0D) {
			step[0] = 0.0D;
			return;
		}

		if (step[0] < 1.0D) {
			// For fractions the first character that is neither 0 nor the separator is taken: 0.05
			// has digit 5 and becomes 0.02.
			String text = NumberFormatter.format(step[0]);

			for (int i = 0; i < text.length(); ++i) {
				if (text.charAt(i) != '0' && text.charAt(i) != separator) {
					digit = ByteUtil.parseDigit(Character.toString(text.charAt(i)));
					break;
				}
			}
		}

		if (digit != 1 && digit != 2) {
			step[0] = step[0] * 2.0D / 5.0D;
		} else {
			step[0] = step[0] / 2.0D;
		}

		// The sign is taken off before scaling and put back afterwards, so −250 becomes −125.
		if (positive == 0) {
			step[0] = -step[0];
		}
	}

	/**
	 * Copies the axis display options from the source axis to the target unless the target has
	 * fixedFlag set. Each value is copied only when the source's matching auto flag is off, so the
	 * target keeps its own value wherever the source is automatic, although the auto flag itself
	 * is always copied.
	 */
	public static void copyAxisState(app.chart.layout.TextBody targetAxis, app.chart.layout.TextBody sourceAxis) {
		AxisModel target = (AxisModel) targetAxis;
		if (target.fixedFlag) {
			return;
		}
		AxisModel source = (AxisModel) sourceAxis;
		target.visible = source.visible;
		target.layout = source.layout;
		target.tickCountAuto = source.tickCountAuto;
		if (!source.tickCountAuto) {
			target.setTickCount(source.tickCount);
		}
		target.tickUnitAuto = source.tickUnitAuto;
		target.labelAuto = source.labelAuto;
		target.majorUnitAuto = source.majorUnitAuto;
		if (!source.majorUnitAuto) {
			target.setMajorUnit(source.majorStep);
		}
		target.minorUnitAuto = source.minorUnitAuto;
		if (!source.minorUnitAuto) {
			target.setMinorUnit(source.minorUnit);
		}
		target.maximumAuto = source.maximumAuto;
		if (!source.maximumAuto) {
			target.setMaximum(source.maximum);
		}
		target.minimumAuto = source.minimumAuto;
		if (!source.minimumAuto) {
			target.setMinimum(source.minimum);
		}
	}

	/**
	 * Splits the series into primary (index in parent 1) and the rest, maps each series type code
	 * to a base kind, and marks pie-like series mixed with other kinds on a primary-only chart.
	 * When no series is on a secondary axis and the chart allows one, it appends a marked
	 * one-point placeholder series and an enabled legend marker. It returns an error text when no
	 * series is on the primary axis, and an empty string otherwise.
	 */
	public static String checkPrimaryAxisSeries(ChartContext4 chart) {
		ItemCollection5 seriesList = chart.itemList;
		ArrayList<ElementNode> primary = new ArrayList<>();
		new ArrayList<>();
		new ArrayList<>();
		new ArrayList<>();
		new ArrayList<>();
		new ArrayList<>();
		ArrayList<ElementNode> secondary = new ArrayList<>();
		new ArrayList<>();
		new ArrayList<>();
		new ArrayList<>();
		new ArrayList<>();
		new ArrayList<>();

		for (ElementNode node : seriesList) {
			if (node.getIndexInParent() == 1) {
				primary.add(node);
			} else {
				secondary.add(node);
			}
		}

		// With no primary series the method returns before any kinds are mapped or placeholders
		// added.
		if (primary.size() == 0) {
			return "Plot series are all on secondary axis. Must set one or more of Plot series on primary axis!";
		}

		// Map each series type code to its base kind; other codes keep their own value.
		for (ElementNode series : seriesList) {
			// Every series starts with its own type code as its kind; only the grouped codes are
			// folded together below.
			series.kind = series.typeCode;
			switch (series.typeCode) {
				case 0:
				case 14:
				case 37:
				case 40:
					series.kind = 14;
					break;
				case 1:
				case 15:
				case 38:
				case 41:
					series.kind = 15;
					break;
				case 2:
				case 16:
				case 39:
				case 42:
					series.kind = 16;
					break;
				case 12:
				case 13:
					series.kind = 12;
					break;
				case 35:
				case 36:
				case 48:
					series.kind = 35;
					break;
				case 44:
				case 45:
				case 46:
				case 47:
				case 49:
					series.kind = 44;
					break;
				case 57:
				case 58:
					series.kind = 57;
					break;
				case 59:
					series.kind = 59;
					break;
				case 60:
				case 61:
				case 62:
				case 63:
				case 64:
					series.kind = 60;
					break;
				default:
					break;
			}
		}

		new ElementNode(chart, null, 14);

		ElementNode firstSeries = null;
		if (secondary.size() > 0) {
			firstSeries = secondary.get(0);
		} else {
			// With every series on the primary axis, kinds 35 and 44 are only marked when other
			// kinds are also present. Marked series are added to the local secondary list, which
			// also stops the placeholder from being created.
			firstSeries = primary.get(0);
			boolean hasGroupedKind = false;
			boolean hasOtherKind = false;

			for (int i = 0; i < primary.size(); ++i) {
				int kind = primary.get(i).kind;
				if (kind != 44 && kind != 35) {
					hasOtherKind = true;
				} else {
					hasGroupedKind = true;
				}
			}

			if (hasGroupedKind && hasOtherKind) {
				for (int i = 0; i < primary.size(); ++i) {
					ElementNode series = primary.get(i);
					int kind = series.kind;
					if (kind == 44 || kind == 35) {
						series.marked = true;
						secondary.add(series);
					}
				}
			}
		}

		// The placeholder is added only when no series was moved, the chart has no fixed tick
		// count, does not rule out a secondary axis, is not of types 69 to 72, and has autoSize
		// set.
		if (secondary.size() == 0 && !chart.hasFixedTickCount() && !chart.hasNoSecondaryAxis()) {
			boolean excluded;
			switch (chart.type) {
				case 69:
				case 70:
				case 71:
				case 72:
					excluded = true;
					break;
				default:
					excluded = false;
			}

			if (!excluded && chart.autoSize) {
				ElementNode placeholder = new ElementNode(chart, chart.itemList, 37);
				placeholder.marked = true;
				DataSet values = placeholder.dataSet;
				SeriesPoint point = new SeriesPoint(values.owner);
				point.value = 1.0D;
				ByteUtil.append(values.items, point);
				point.sheet = values;
				placeholder.labelStyle.setLevel(0);
				// The item count is read before the placeholder is appended, so id, index and
				// order equal the placeholder's position after the append.
				placeholder.id = chart.itemList.getCount();
				placeholder.index = chart.itemList.getCount();
				placeholder.order = chart.itemList.getCount();

				// An enabled entry among the legend's previous entries keeps the placeholder out of
				// the legend (buildSeriesEntries builds none for it).
				AxisModel2 markers = chart.events.primarySeries;
				// The legend marker gets the same index as the placeholder, and is appended before
				// the placeholder itself is added to the item list.
				int index = chart.itemList.getCount();
				ChartContext4 owner = markers.owner;
				SessionHandler marker = new SessionHandler(owner, owner.events, index);
				ByteUtil.append(markers.items, marker);
				marker.enabled = true;

				ByteUtil.append(chart.itemList.items, placeholder);
			}
		}

		return "";
	}

	/**
	 * Gathers the items found exactly depth levels below the starting level, in tree order. Each
	 * nested call raises level by one and descends through each item's target; starting at level 0
	 * with depth 2 collects the grandchildren. Every tree on the way is cast to ItemList to read
	 * its count.
	 */
	public static void collectLeafNodes(NodeTree tree, int depth, int level, ArrayList nodes) {
		int i;
		if (depth == level) {
			for (i = 0; i < ((ItemList) tree).getCount(); ++i) {
				nodes.add(tree.getItem(i));
			}
		} else {
			for (i = 0; i < ((ItemList) tree).getCount(); ++i) {
				collectLeafNodes(tree.getItem(i).getTarget(), depth, level + 1, nodes);
			}
		}

	}

	/**
	 * Bar positions 1 and 2 give label alignment 1, or 0 when reversed; positions 0 and 3 give 2,
	 * or 3 when reversed. Any other position leaves the alignment unchanged.
	 */
	public static void updateLabelAlignment(AxisModel axis) {
		if (axis.barPosition == 1) {
			if (axis.alignReversed) {
				axis.labelAlignment = 0;
			} else {
				axis.labelAlignment = 1;
			}
		}

		if (axis.barPosition == 2) {
			if (axis.alignReversed) {
				axis.labelAlignment = 0;
			} else {
				axis.labelAlignment = 1;
			}
		}

		if (axis.barPosition == 0) {
			if (axis.alignReversed) {
				axis.labelAlignment = 3;
			} else {
				axis.labelAlignment = 2;
			}
		}

		if (axis.barPosition == 3) {
			if (axis.alignReversed) {
				axis.labelAlignment = 3;
			} else {
				axis.labelAlignment = 2;
			}
		}

	}

	/**
	 * Expects markers from start onward to be sorted by entry number (flags). The new marker goes
	 * before the first one with a strictly greater number, so it follows existing equal numbers. If
	 * none is greater, or the list is empty, it is appended.
	 */
	public static void insertSortedMarker(SessionHandler marker, AxisModel2 markers, int start) {
		if (markers.getCount() != 0) {
			boolean inserted = false;

			for (int i = start; i < markers.getCount(); ++i) {
				if (markers.get(i).flags > marker.flags) {
					// Inserting at i shifts that marker and every later one up by one place.
					markers.items.add(i, marker);
					inserted = true;
					break;
				}
			}

			if (inserted) {
				return;
			}
		}

		ByteUtil.append(markers.items, marker);
	}

	/**
	 * Fills values in descending order for every mode. Mode 1 steps down from max, mode 2 steps up
	 * from min and is then reversed, and any other mode steps up from 0, reverses, then continues
	 * down from −step. A fixed bound replaces any value beyond it with the scaled bound.
	 */
	public static void generateTickValues(AxisModel axis, int mode, double step, double min, double max, ArrayList<Double> values) {
		values.clear();
		double value;
		if (mode == 1) {
			value = max;

			// The list runs one step past min when min is not on the grid: max 20, min −5 and step
			// 10 give 20, 10, 0 and −10, and −20 stops the loop because it lies a full step below
			// min.
			for (; value >= min || MathUtil2.subtract(min, value) < step; value -= step) {
				if (!axis.minimumAuto && value < axis.getMinimumScaled()) {
					values.add(axis.getMinimumScaled());
				} else {
					values.add(value);
				}

			}
		} else if (mode == 2) {
			value = min;

			for (; value <= max || value < max + step; value += step) {
				if (!axis.maximumAuto && value > axis.getMaximumScaled()) {
					values.add(axis.getMaximumScaled());
				} else {
					values.add(value);
				}

			}

			Collections.reverse(values);
		} else {
			// With min −10, max 20 and step 10: the upward pass gives 0, 10 and 20, reversed to
			// 20, 10 and 0; the downward pass adds −10, so the result is 20, 10, 0 and −10.
			for (value = 0.0D; value <= max || MathUtil2.subtract(value, max) < step; value += step) {
				if (!axis.maximumAuto && value > axis.getMaximumScaled()) {
					values.add(axis.getMaximumScaled());
				} else {
					values.add(value);
				}

			}

			Collections.reverse(values);

			for (value = 0.0D - step; value >= min || MathUtil2.subtract(min, value) < step; value -= step) {
				if (!axis.minimumAuto && value < axis.getMinimumScaled()) {
					values.add(axis.getMinimumScaled());
				} else {
					values.add(value);
				}

			}
		}

	}

	public static void setStyleIndex(SeriesStyle painter, int index) {
		// Only mode 1 (a solid line) takes the themed width, in pixels as getLineWidth reads it.
		if (painter.mode != 1) {
			// Other modes keep their current width.
			;
		} else {
			painter.getProps().width = index;
		}
	}

	/**
	 * Sets the bar position from the cross axis that pickLabelStyle returns, and does nothing when
	 * there is none. A cross axis at placement 1 that is not flipped, or not at placement 1 but
	 * flipped, gives 3 or 2; any other combination gives 1 or 0. Orientation 0 then mirrors the
	 * result, swapping 0 with 3 and 1 with 2.
	 */
	public static void updateBarPosition(AxisModel axis, boolean inverted) {
		AxisModel crossAxis = AxisLabelLayout.pickLabelStyle(axis);
		if (crossAxis == null) {
			return;
		}

		if (crossAxis.placement == 1 && !crossAxis.flipped) {
			// 3 is chosen when inverted differs from isHorizontal, 2 when they agree.
			if (inverted != axis.isHorizontal()) {
				axis.barPosition = 3;
			} else {
				axis.barPosition = 2;
			}
		} else if (crossAxis.placement != 1 && crossAxis.flipped) {
			if (inverted != axis.isHorizontal()) {
				axis.barPosition = 3;
			} else {
				axis.barPosition = 2;
			}
		} else {
			if (inverted == axis.isHorizontal()) {
				axis.barPosition = 1;
			} else {
				axis.barPosition = 0;
			}
		}

		if (axis.orientation == 0) {
			switch (axis.barPosition) {
				case 0:
					axis.barPosition = 3;
					return;
				case 1:
					axis.barPosition = 2;
					return;
				case 2:
					axis.barPosition = 1;
					return;
				case 3:
					axis.barPosition = 0;
			}
		}

	}

	/**
	 * Series of kind 60 only, hide the axis and mark it secondaryOnly; a mix of kind 60 with other
	 * kinds sets mixedAxes instead; no kind 60 at all, or an empty list, leaves the axis
	 * unchanged.
	 */
	public static void updateAxisFlags(SeriesCollection seriesList, AxisModel axis) {
		boolean hasKind60 = false;
		boolean hasOtherKind = false;

		for (Iterator iterator = seriesList.iterator(); iterator.hasNext(); ) {
			ElementNode series = (ElementNode) iterator.next();
			if (series.kind == 60) {
				hasKind60 = true;
			} else {
				hasOtherKind = true;
			}
		}

		if (hasKind60) {
			if (hasOtherKind) {
				axis.mixedAxes = true;
			} else {
				axis.visible = false;
				axis.secondaryOnly = true;
			}
		}

	}

	/** The form Geometry2 calls with a series group: the same rule as the SeriesCollection form. */
	public static void updateAxisFlags(ItemCollection5 seriesList, AxisModel axis) {
		// An empty group is not secondary-only and holds no kind 60, so it leaves the axis
		// unchanged.
		if (isSecondaryOnly(seriesList)) {
			axis.visible = false;
			axis.secondaryOnly = true;
		} else {
			for (ElementNode series : seriesList) {
				if (series.kind == 60) {
					axis.mixedAxes = true;
					break;
				}
			}
		}
	}

	/**
	 * Stops at the first series whose kind is not 60; true needs at least one series and all of
	 * them of kind 60.
	 */
	public static boolean isSecondaryOnly(ItemCollection5 seriesList) {
		boolean hasKind60 = false;
		for (ElementNode series : seriesList) {
			if (series.kind != 60) return false;
			hasKind60 = true;
		}
		return hasKind60;
	}

	/**
	 * Same result as the ItemCollection5 form, reached by scanning the whole collection.
	 */
	public static boolean isSecondaryOnly(SeriesCollection seriesList) {
		boolean hasKind60 = false;
		boolean hasOtherKind = false;

		for (Iterator iterator = seriesList.iterator(); iterator.hasNext(); ) {
			ElementNode series = (ElementNode) iterator.next();
			if (series.kind == 60) {
				hasKind60 = true;
			} else {
				hasOtherKind = true;
			}
		}

		return hasKind60 && !hasOtherKind;
	}

	/**
	 * Refits the axis bounds to its tick list. Nothing happens for orientation 3 or with two ticks
	 * or fewer; all-zero data is first widened to 0 to 1 as fixed bounds. Only when enabled and
	 * recalculate are both true is the step respaced through adjustTickSpacing; the maximum is
	 * then set from the first tick, the minimum from the last, and the major unit from the new
	 * step.
	 */
	public static void adjustAxisRange(AxisModel axis, double max, double min, int chartKind, float scale, boolean enabled, ElementNode series, boolean autoMax, boolean autoMin, boolean recalculate) {
		ChartContext4 chart = axis.axisStyle;
		ArrayList ticks = axis.tickValues;
		int orientation = axis.orientation;
		int scaleMode = 3;
		if (orientation != 3) {
			if (ticks.size() <= 2) {
				return;
			} else {
				if (max == min && max == 0.0D) {
					axis.setMaximum(1.0D);
					axis.setMinimum(0.0D);
					max = 1.0D;
					autoMax = false;
					autoMin = false;
				}

				if (enabled && recalculate) {
					boolean percentStacked = false;
					// Chart kinds 8 and 16, and chart types 11 and 20, pin automatic bounds of
					// exactly 100 and −100.
					if (chartKind != 8 && chartKind != 16 && chart.type != 20 && chart.type != 11) {
						percentStacked = false;
					} else {
						percentStacked = true;
					}

					if (percentStacked) {
						if (max == 100.0D && autoMax) {
							axis.setMaximum(100.0D);
						}

						if (min == -100.0D && autoMin) {
							axis.setMinimum(-100.0D);
						}
					}

					double last = (Double) Calculations.getFromSizeMinus(axis.tickValues, 1);
					double first = (Double) axis.tickValues.get(0);
					// Both bounds automatic give mode 3, changed to 2 when the last tick is 0 and
					// to 1 when the first is 0, with 1 winning when both are. Only the maximum
					// automatic, or neither, gives 2; only the minimum automatic gives 1.
					if (autoMax && autoMin) {
						if (last == 0.0D) {
							scaleMode = 2;
						}

						if (first == 0.0D) {
							scaleMode = 1;
						}
					} else if (autoMax || !autoMin) {
						scaleMode = 2;
					} else {
						scaleMode = 1;
					}

					double[] steps = new double[]{axis.majorStep};
					Geometry2.adjustTickSpacing(steps, axis, series, scale, scaleMode, last, first, max, min, autoMax, autoMin, percentStacked);
					double newStep = steps[0];
					// The ticks are read after adjustTickSpacing returns. An automatic minor unit
					// becomes a fifth of the major step, so a major step of 10 gives a minor unit
					// of 2.
					if (ticks.size() >= 2) {
						axis.setMaximum((Double) ticks.get(0));
						axis.setMinimum((Double) ticks.get(ticks.size() - 1));
						axis.setMajorUnit(newStep);
						if (axis.minorUnitAuto) {
							axis.setMinorUnit(axis.majorStep / 5.0D);
						}
					}
				}

			}
		}
	}

	/**
	 * True when every point of every series has align 3, including an empty list or series without
	 * points; the first point with another align makes it false.
	 */
	public static boolean allSeriesHidden(List seriesList) {
		Iterator seriesIterator = seriesList.iterator();

		boolean allOfKind;
		do {
			if (!seriesIterator.hasNext()) {
				return true;
			}

			ElementNode series = (ElementNode) seriesIterator.next();
			Iterator pointIterator = series.dataSet.iterator();

			while (true) {
				if (pointIterator.hasNext()) {
					SeriesPoint point = (SeriesPoint) pointIterator.next();
					if (point.align == 3) {
						continue;
					}

					allOfKind = false;
					break;
				}
				allOfKind = true;
				break;
			}
		} while (allOfKind);

		return false;
	}

	/**
	 * Finds the low and high ends of the data over the series and returns whether every point has
	 * align 3. Each series contributes its visible low minus its largest active minus margin and
	 * its visible high plus its largest active plus margin. Fixed axis bounds then override the
	 * results, scaled through scaleValue on a log axis.
	 */
	public static boolean computeDataExtents(List<ElementNode> seriesList, double[] minOut, double[] maxOut, AxisModel axis) {
		minOut[0] = 0.0D;
		maxOut[0] = 0.0D;
		boolean firstSeries = true;

		for (int i = 0; i < seriesList.size(); ++i) {
			ElementNode series = seriesList.get(i);
			DataSet values = series.dataSet;
			// A series without visible points keeps 0 as its low and high, so it still contributes
			// its margins around 0.
			double low = 0.0D;
			double high = 0.0D;
			boolean firstPoint = true;

			for (int j = 0; j < values.getCount(); ++j) {
				if (values.get(j) != null && !values.get(j).isHidden()) {
					double x = values.get(j).amount;
					if (firstPoint) {
						low = x;
						high = low;
						firstPoint = false;
					}

					if (x < low) {
						low = x;
					}

					if (x > high) {
						high = x;
					}
				}
			}

			double minusMargin = 0.0D;
			double plusMargin = 0.0D;

			for (int j = 0; j < series.cellItems.getCount(); ++j) {
				PointStats stats = series.cellItems.getItem(j);
				if (stats.settings.isActive()) {
					double plus = stats.plusValue;
					if (plus > plusMargin) {
						plusMargin = plus;
					}

					double minus = stats.minusValue;
					if (minus > minusMargin) {
						minusMargin = minus;
					}
				}
			}

			double seriesMin = low - minusMargin;
			double seriesMax = high + plusMargin;
			if (firstSeries) {
				minOut[0] = seriesMin;
				maxOut[0] = seriesMax;
				firstSeries = false;
			}

			if (seriesMin < minOut[0]) {
				minOut[0] = seriesMin;
			}

			if (seriesMax > maxOut[0]) {
				maxOut[0] = seriesMax;
			}
		}

		double total;
		// When the first chart item has an allowed kind, the visible amounts of the leading run of
		// allowed items are summed, stopping at the first item of another kind; a larger sum
		// raises the maximum. Both ends are then rounded to fifteen digits.
		if (axis.axisStyle.itemList.getCount() > 0 && isAllowedKind(axis.axisStyle.itemList.get(0).getType())) {
			total = 0.0D;
			for (int i = 0; i < axis.axisStyle.itemList.getCount(); ++i) {
				ElementNode drawing = axis.axisStyle.itemList.get(i);
				if (!isAllowedKind(drawing.getType())) {
					break;
				}

				PointRow<SeriesPoint> points = drawing.getPoints();

				for (int j = 0; j < points.getCount(); ++j) {
					if (points.get(j) != null && !points.get(j).isHidden()) {
						total = drawing.getPoints().get(j).getAmount() + total;
					}
				}
			}
		} else {
			total = 0.0D;
		}

		if (total > maxOut[0]) {
			maxOut[0] = total;
		}

		if (axis.axisStyle.itemList.getCount() > 0 && isAllowedKind(axis.axisStyle.itemList.get(0).getType())) {
			minOut[0] = app.codec2.FormatSet.roundToFifteenDigits(minOut[0]);
			maxOut[0] = app.codec2.FormatSet.roundToFifteenDigits(maxOut[0]);
		}

		if (!axis.minimumAuto) {
			minOut[0] = axis.logScale ? axis.scaleValue(axis.minimum) : axis.minimum;
		}

		if (!axis.maximumAuto) {
			maxOut[0] = axis.logScale ? axis.scaleValue(axis.maximum) : axis.maximum;
		}

		// True when every point's category kind (align) is 3, including when there are no points.
		boolean allOfKind = true;

		for (ElementNode series : seriesList) {
			Iterator pointIterator = series.dataSet.iterator();

			while (pointIterator.hasNext()) {
				SeriesPoint point = (SeriesPoint) pointIterator.next();
				if (point.align != 3) {
					allOfKind = false;
					break;
				}
			}
		}

		return allOfKind;
	}

	/**
	 * Refines only step[0]; the extended bounds computed here serve only to judge the step and are
	 * not written back to the axis. When the range is at least maxTicks steps, the step goes to
	 * roundToNiceStep. Otherwise a smaller step from reduceTickStep is tried and undone if the
	 * range would exceed limit steps.
	 */
	public static void layoutTickLabels(AxisModel axis, double min, double max, double[] step, int mode, double dataMax, double dataMin, boolean fitLabels, ElementNode series, IntRectangle bounds) {
		int decimals = MathUtil2.decimalPlaces(step[0]);
		double niceMin;
		if (mode == 1) {
			if (axis.minimumAuto) {
				// Step down from the maximum until the value lies below the minimum.
				double candidate = min;

				// Each value is rounded to the step's decimals, and the loop keeps the first value
				// that lies below min by less than a full step. With max 100, min 35 and step 10
				// the candidate ends at 30.
				for (double value = max; value >= min || min - value < step[0]; value = MathUtil2.subtract(candidate, step[0])) {
					candidate = MathUtil.round(value, decimals);
				}

				// The candidate goes one step lower when the data still reaches more than 20/21 of
				// the way from max to it, leaving under about 5% margin. With max 100, dataMin 32
				// and candidate 30: 68 / 70 is about 0.971, so 20 is used.
				niceMin = MathUtil2.subtract(dataMin, candidate) > step[0] && candidate != 0.0D
						|| !((dataMin - max) / (candidate - max) > 0.9523809523809523D) || candidate == 0.0D
						? candidate : MathUtil.round(candidate - step[0], decimals);
			} else {
				niceMin = axis.minimum;
			}
		} else if (mode == 2) {
			if (axis.maximumAuto) {
				// Step up from the minimum until the value lies above the maximum.
				double candidate = max;
				int count = 0;
				double increment;

				// Each value is computed as min plus count times the step rather than by repeated
				// addition, so rounding errors do not build up.
				for (double value = min; value <= max || value < max + step[0]; value = increment * count + min) {
					candidate = MathUtil.round(value, decimals);
					increment = step[0];
					++count;
				}

				if (MathUtil2.subtract(candidate, dataMax) > step[0] && candidate != 0.0D
						|| !((dataMax - min) / (candidate - min) > 0.9523809523809523D) || candidate == 0.0D) {
					max = candidate;
				} else {
					max = MathUtil.round(candidate + step[0], decimals);
				}
			} else {
				max = axis.maximum;
			}

			niceMin = min;
		} else {
			if (axis.minimumAuto) {
				niceMin = min;

				// Mode 3 walks down from 0 to the lower end and up from 0 to the upper end with
				// the same one-step overshoot and 20/21 margin tests.
				for (double value = 0.0D; value >= min || min - value < step[0]; value = MathUtil2.subtract(niceMin, step[0])) {
					niceMin = MathUtil.round(value, decimals);
				}

				if ((!(MathUtil2.subtract(dataMin, niceMin) > step[0]) || niceMin == 0.0D) && (dataMin - max) / (niceMin - max) > 0.9523809523809523D && niceMin != 0.0D) {
					niceMin = MathUtil.round(niceMin - step[0], decimals);
				}
			} else {
				niceMin = axis.minimum;
			}

			if (axis.maximumAuto) {
				double candidate = max;

				for (double value = 0.0D; value <= max || value < max + step[0]; value = MathUtil2.addPrecise(candidate, step[0])) {
					candidate = MathUtil.round(value, decimals);
				}

				if (MathUtil2.subtract(candidate, dataMax) > step[0] && candidate != 0.0D
						|| !((dataMax - min) / (candidate - min) > 0.9523809523809523D) || candidate == 0.0D) {
					max = candidate;
				} else {
					max = MathUtil.round(candidate + step[0], decimals);
				}
			} else {
				max = axis.maximum;
			}
		}

		double originalStep = step[0];
		double range = max - niceMin;
		double tickCount = range / step[0];
		// The tick limit is 10 or 11 depending on the chart type. A range that crosses zero allows
		// one more, but not when the data spans at least 9.091 steps; a fixed tick count or a
		// label fit uses 13.
		int maxTicks = Geometry2.isLineTerminator(axis.axisStyle.type) ? 10 : 11;
		if (!axis.axisStyle.hasFixedTickCount() && !fitLabels) {
			if (max > 0.0D && niceMin < 0.0D) {
				++maxTicks;
				if ((dataMax - dataMin) / step[0] >= 9.091D) {
					--maxTicks;
				}
			}
		} else {
			maxTicks = 13;
		}

		if (tickCount >= maxTicks) {
			Geometry2.roundToNiceStep(step);
		} else {
			// With range 100 and step 10, a limit of 11 is not reached, so the step is reduced to
			// 5; 100 exceeds 10 × 5, so 10 is restored. With step 20, the halved step of 10 stays
			// because 100 does not exceed 100.
			reduceTickStep(step);
			int limit;
			// Under a label fit the limit drops to 9 when the bounds width is at most twenty times
			// the width of the formatted maximum label. The width is read after measureLabel has
			// run with the same bounds.
			if (fitLabels) {
				ChartContext4 chart = axis.axisStyle;
				int kind = series.kind;
				AxisLabelStyle labelStyle = axis.scaleState;
				SeriesPoint point = series.dataSet.getItem(0);
				String format = point.label;
				int direction = axis.direction;
				if (direction == 0 || direction == 2) {
					format = point.text;
				}

				boolean sourceLinked = labelStyle.visible;
				boolean percent;
				switch (kind) {
					case 8:
					case 11:
					case 16:
					case 20:
					case 23:
					case 26:
					case 30:
					case 33:
					case 39:
					case 42:
					case 52:
					case 55:
						percent = true;
						break;
					default:
						percent = false;
				}

				if (percent) {
					// Percent series kinds format the maximum divided by 100 with a percent
					// pattern.
					max /= 100.0D;
					format = "0%";
				}

				double scaled = Math.pow(10.0D, axis.layout.getExponent()) * max;
				String text;
				if (sourceLinked) {
					text = LabelFormatter.format(chart.textStyle, scaled, format, chart.enabled);
				} else {
					text = AxisLabelLayout.formatLabel(axis, scaled);
				}

				int width = bounds.width;
				int height = bounds.height;
				AbstractGraphicsContext canvas = axis.axisStyle.canvas;
				int index = labelStyle.getIndex();
				Font font = labelStyle.getLayout();
				int labelMode = labelStyle.getLabelMode();
				IntDimension size = TextMeasurer.measureWrappedTextBounds(canvas, text, index, font, new Vector2F(width, height), 1, 1, labelMode);
				Geometry2.measureLabel(axis.axisStyle.canvas, axis, fitLabels, series, bounds);
				if (bounds.width <= size.width * 10 * 2) {
					limit = 9;
				} else {
					limit = 10;
				}
			} else {
				limit = 10;
			}

			if (range > limit * step[0]) {
				step[0] = originalStep;
			}

		}
	}



    /** Upper bound for tick enumerations; beyond 10000 ticks the loop recomputes a coarser `step`. */
    private static final int MAX_TICKS = 10000;

    /**
     * Fills {@code ticks}: mode 1 steps down from {@code end}, mode 2 steps up from {@code start},
     * any other mode steps outward from zero in both directions.
     */
    public static void computeTicks(AxisModel axis, int rounding, double step, double start, double end, ArrayList<Double> ticks, double max, double min, boolean partialTickStart, boolean partialTickEnd, boolean allowEmpty) {
        // Enumerates ticks into ticks in descending order. startScale ends as the largest of the
        // rounded end, start and step values, and every tick is rounded to that many places. Ticks
        // past a limit that is not fixed are replaced by the limit. More than MAX_TICKS entries
        // coarsen the step and restart the list. The partial flags add or drop one tick at the
        // ends using the same 20/21 margin test, and allowEmpty or a category axis can trim a
        // further overshooting tick at each end.
        ChartContext4 styleBag2 = axis.axisStyle;
        Geometry2.needsCategoryAxis(styleBag2);
        ByteUtil.apply(TickFormat.defaultFormat);
        int endScale = MathUtil2.roundToInt(end);
        int startScale = MathUtil2.roundToInt(start);
        int stepScale = MathUtil2.roundToInt(step);
        if (endScale <= stepScale) {
            endScale = stepScale;
        }
        if (startScale <= endScale) {
            startScale = endScale;
        }
        ticks.clear();
        // tickVal is a sentinel used as the edge tick when the list is empty during the
        // partial-tick checks.
        double tickVal = 2147483647.0d;
        if (rounding == 1) {
            double tickValRounded = MathUtil2.roundToPlaces(end, startScale);
            double tickVal2 = end;
            for (; tickValRounded >= start
                    || MathUtil2.maxValue(start, tickValRounded) < MathUtil2.roundToPlaces(step, startScale) && tickValRounded > 0.0d
                    || start == MathUtil2.roundToPlaces(step, startScale) && tickValRounded > 0.0d
                    || start == tickValRounded
                    || MathUtil2.maxValue(tickValRounded, end) == MathUtil2.roundToPlaces(step, startScale) && ticks.size() < 3;
                    tickValRounded = MathUtil2.roundToPlaces(tickVal2, startScale)) {
                double tickValue;
                if (!axis.lowerFixed && tickVal2 < axis.lowerLimit) {
                    tickValue = axis.lowerLimit;
                } else {
                    tickValue = tickValRounded;
                }
                ticks.add(tickValue);
                // Each next tick is end minus count times step, so rounding does not build up from
                // one tick to the next.
                tickVal2 = end - (ticks.size() * step);
                // On overflow the step is coarsened; unless fixed, the axis interval and minimum
                // value (a fifth of rangeSpan) follow, and the enumeration restarts from end.
                if (ticks.size() > MAX_TICKS) {
                    double[] arr = {step};
                    Geometry2.roundToNiceStep(arr);
                    step = arr[0];
                    if (!axis.stepFixed) {
                        axis.setTickInterval(step);
                    }
                    if (!axis.spanFixed) {
                        axis.setMinimumValue(axis.rangeSpan / 5.0d);
                    }
                    ticks.clear();
                    tickVal2 = end;
                }
            }
            if (partialTickEnd) {
                // A last tick more than one step past min is dropped when the data would fill
                // 20/21 or less of the span to it; a last tick that leaves the data more than
                // 20/21 of the way gets one more tick below it.
                double axisMaxLabel = ticks.size() > 0 ? ((Double) Calculations.getFromSizeMinus(ticks, 1)).doubleValue() : tickVal;
                if (MathUtil2.maxValue(min, axisMaxLabel) > step && axisMaxLabel != 0.0d) {
                    if ((min - end) / ((axisMaxLabel + step) - end) <= 0.9523809523809523d) {
                        Calculations.removeFromEnd(ticks, 1);
                    }
                } else if ((min - end) / (axisMaxLabel - end) > 0.9523809523809523d && axisMaxLabel != 0.0d) {
                    ticks.add(Double.valueOf(MathUtil2.roundToPlaces(axisMaxLabel - step, startScale)));
                }
            }
        } else if (rounding == 2) {
            double tickValAscending = MathUtil2.roundToPlaces(start, startScale);
            // Rounding 2 counts up from start and reverses the list at the end, so the first entry
            // is the highest.
            while (step > 0.0d) {
                if (!(tickValAscending <= end)) {
                    double upperBound = end + step;
                    if (!(tickValAscending < upperBound) && (tickValAscending != step || !(end > 0.0d)) && tickValAscending != end && (tickValAscending != upperBound || ticks.size() >= 3)) {
                        break;
                    }
                }
                double tickValue;
                if (!axis.upperFixed && tickValAscending > axis.upperLimit) {
                    tickValue = axis.upperLimit;
                } else {
                    tickValue = tickValAscending;
                }
                ticks.add(tickValue);
                double nextTick = ticks.size() * step + start;
                if (ticks.size() > MAX_TICKS) {
                    double[] arr2 = {step};
                    Geometry2.roundToNiceStep(arr2);
                    step = arr2[0];
                    if (!axis.stepFixed) {
                        axis.setTickInterval(step);
                    }
                    if (!axis.spanFixed) {
                        axis.setMinimumValue(axis.rangeSpan / 5.0d);
                    }
                    ticks.clear();
                    nextTick = start;
                }
                tickValAscending = MathUtil2.roundToPlaces(nextTick, startScale);
            }
            if (partialTickStart) {
                double axisMinLabel = ticks.size() > 0 ? ((Double) Calculations.getFromSizeMinus(ticks, 1)).doubleValue() : -2.147483648E9d;
                if (MathUtil2.maxValue(axisMinLabel, max) > step && axisMinLabel != 0.0d) {
                    if ((max - start) / ((axisMinLabel - step) - start) <= 0.9523809523809523d) {
                        Calculations.removeFromEnd(ticks, 1);
                    }
                } else if ((max - start) / (axisMinLabel - start) > 0.9523809523809523d && axisMinLabel != 0.0d) {
                    double firstTick = ticks.size() > 0 ? ticks.get(0).doubleValue() : tickVal;
                    // The extra top tick is not added when partialTickEnd is also set, the first
                    // tick is not zero and fewer than three ticks exist.
                    if (!(partialTickEnd && firstTick != 0.0d && ticks.size() < 3)) {
                        ticks.add(Double.valueOf(MathUtil2.roundToPlaces(axisMinLabel + step, startScale)));
                    }
                }
            }
            Collections.reverse(ticks);
        } else {
            // Other rounding values build the positive side from 0 upward, apply the start check,
            // reverse, then add the negative side from −step downward. The whole pass repeats
            // while the list holds more than MAX_TICKS entries.
            do {
                if (ticks.size() > MAX_TICKS) {
                    double[] arr3 = {step};
                    Geometry2.roundToNiceStep(arr3);
                    step = arr3[0];
                    if (!axis.stepFixed) {
                        axis.setTickInterval(step);
                    }
                    if (!axis.spanFixed) {
                        axis.setMinimumValue(axis.rangeSpan / 5.0d);
                    }
                    ticks.clear();
                }
                double tickValRounded3;
                for (double tickValAscending2 = 0.0d; tickValAscending2 <= end
                        || MathUtil2.maxValue(tickValAscending2, end) < step
                        || tickValAscending2 == step && end > 0.0d
                        || tickValAscending2 == end
                        || MathUtil2.maxValue(tickValAscending2, end) == step && ticks.size() < 3;
                        tickValAscending2 = tickValRounded3 + step) {
                    tickValRounded3 = MathUtil2.roundToPlaces(tickValAscending2, startScale);
                    double tickValue;
                    if (!axis.upperFixed && tickValRounded3 > axis.upperLimit) {
                        tickValue = axis.upperLimit;
                    } else {
                        tickValue = tickValRounded3;
                    }
                    ticks.add(tickValue);
                    if (ticks.size() > MAX_TICKS) {
                        double[] arr4 = {step};
                        Geometry2.roundToNiceStep(arr4);
                        step = arr4[0];
                        ticks.clear();
                        // An overflow inside the upward pass clears the list and continues from
                        // start plus one step, and this path does not update the axis interval.
                        tickValRounded3 = start;
                    }
                }
                if (partialTickStart) {
                    double axisMinValue = ticks.size() > 0 ? ((Double) Calculations.getFromSizeMinus(ticks, 1)).doubleValue() : -2.147483648E9d;
                    if (axisMinValue - max > step) {
                        if ((max - min) / ((axisMinValue - step) - min) <= 0.9523809523809523d) {
                            Calculations.removeFromEnd(ticks, 1);
                        }
                    } else if ((max - min) / (axisMinValue - min) > 0.9523809523809523d) {
                        ticks.add(Double.valueOf(MathUtil2.roundToPlaces(axisMinValue + step, startScale)));
                    }
                }
                Collections.reverse(ticks);
                double tickValRounded4;
                for (double tickValDescending = 0.0d - step; tickValDescending >= start
                        || MathUtil2.maxValue(start, tickValDescending) < step
                        || start == step && tickValDescending > 0.0d
                        || start == tickValDescending
                        || MathUtil2.maxValue(start, tickValDescending) == step && ticks.size() < 3;
                        tickValDescending = tickValRounded4 - step) {
                    tickValRounded4 = MathUtil2.roundToPlaces(tickValDescending, startScale);
                    double tickValue;
                    if (!axis.lowerFixed && tickValRounded4 < axis.lowerLimit) {
                        tickValue = axis.lowerLimit;
                    } else {
                        tickValue = tickValRounded4;
                    }
                    ticks.add(tickValue);
                }
                if (partialTickEnd) {
                    double axisMaxValue = ticks.size() > 0 ? ((Double) Calculations.getFromSizeMinus(ticks, 1)).doubleValue() : 2.147483647E9d;
                    if (min - axisMaxValue > step) {
                        if ((min - max) / ((axisMaxValue + step) - max) <= 0.9523809523809523d) {
                            Calculations.removeFromEnd(ticks, 1);
                        }
                    } else if ((min - max) / (axisMaxValue - max) > 0.9523809523809523d) {
                        ticks.add(Double.valueOf(MathUtil2.roundToPlaces(axisMaxValue - step, startScale)));
                    }
                }
            } while (ticks.size() > MAX_TICKS);
        }
        // The two ends are trimmed independently, so with enough ticks both can be removed in the
        // same call; each trim needs at least three ticks.
        if (ticks.size() >= 2) {
            if ((allowEmpty || Geometry2.needsCategoryAxis(styleBag2)) && max > 0.0d && ticks.get(0).doubleValue() >= max + step && ticks.get(0).doubleValue() != 0.0d && partialTickStart && ticks.size() >= 3) {
                ticks.remove(0);
            }
            if ((allowEmpty || Geometry2.needsCategoryAxis(styleBag2)) && min < 0.0d && ((Double) Calculations.getFromSizeMinus(ticks, 1)).doubleValue() <= MathUtil2.maxValue(min, step) && ((Double) Calculations.getFromSizeMinus(ticks, 1)).doubleValue() != 0.0d && partialTickEnd && ticks.size() >= 3) {
                Calculations.removeFromEnd(ticks, 1);
            }
        }
    }

    /**
     * Copies the current limits, span and base tick into the minimum, maximum, tickStep and
     * tickOffset fields of the same axis.
     */
    public static void backupRange(AxisModel axis) {
        ArrayList<Double> extraLabels = axis.extraLabels;
        axis.minimum = axis.lowerLimit;
        axis.maximum = axis.upperLimit;
        axis.tickStep = axis.rangeSpan;
        axis.tickOffset = axis.baseTick;
    }

    /** Moves the label area next to {@code r} and keeps it inside the widget. */
    public static void updateScroll(AxisModel axis, IntRectangle r, boolean needHeight) throws Exception {
        // The label area keeps its own width and height; only its position moves.
        int tmpLabelWidth = axis.gridLines.pageContext.originalRect.getSize().width;
        int tmpLabelHeight = axis.gridLines.pageContext.originalRect.getSize().height;
        ChartContext4 styleBag = axis.axisStyle;
        // For orientations 1 and 3 the meaning of needHeight is flipped. The horizontal case
        // places the area left of r when reversed and right of it otherwise; the vertical case
        // places it below r when reversed and above it otherwise.
        if (axis.orientation == 1 || axis.orientation == 3 ? !needHeight : needHeight) {
            if (axis.reversed) {
                axis.gridLines.pageContext.originalRect.x = r.x - tmpLabelWidth;
                if (axis.gridLines.pageContext.originalRect.x < 0) {
                    axis.gridLines.pageContext.originalRect.x = 0;
                }
            } else {
                axis.gridLines.pageContext.originalRect.x = r.getRight();
                // A widget 500 wide with a label area 80 wide and r ending at 460 puts x at 460,
                // which is clamped to 420.
                if (axis.gridLines.pageContext.originalRect.x > styleBag.getWidth() - tmpLabelWidth) {
                    axis.gridLines.pageContext.originalRect.x = styleBag.getWidth() - tmpLabelWidth;
                }
            }
        } else if (axis.reversed) {
            axis.gridLines.pageContext.originalRect.y = r.getBottom();
            if (axis.gridLines.pageContext.originalRect.y > styleBag.getHeight() - tmpLabelHeight) {
                axis.gridLines.pageContext.originalRect.y = styleBag.getHeight() - tmpLabelHeight;
            }
        } else {
            axis.gridLines.pageContext.originalRect.y = r.y - tmpLabelHeight;
            if (axis.gridLines.pageContext.originalRect.y < 0) {
                axis.gridLines.pageContext.originalRect.y = 0;
            }
        }
        // A final clamp on both axes keeps the whole area inside the widget, whichever side was
        // chosen above.
        if (axis.gridLines.pageContext.originalRect.x < 0) {
            axis.gridLines.pageContext.originalRect.x = 0;
        } else if (axis.gridLines.pageContext.originalRect.getRight() > styleBag.getWidth()) {
            axis.gridLines.pageContext.originalRect.x = styleBag.getWidth() - axis.gridLines.pageContext.originalRect.width;
        }
        if (axis.gridLines.pageContext.originalRect.y < 0) {
            axis.gridLines.pageContext.originalRect.y = 0;
        } else if (axis.gridLines.pageContext.originalRect.getBottom() > styleBag.getHeight()) {
            axis.gridLines.pageContext.originalRect.y = styleBag.getHeight() - axis.gridLines.pageContext.originalRect.height;
        }
    }

    /**
     * Applies theme colours to series and points, unless autoStyle hands the work to
     * Geometry2.styleCells. Each series takes its palette colour by its index; scatter-like series
     * also get a label colour and width and a marker line, width, shape and fill, and other series
     * get label colours by layer. Points then take either per-point palette colours or their
     * series colour. Waterfall, stock and radar types get extra handling at the end.
     */
    public static void applyCellStyles(ChartContext4 styleBag) throws Exception {
        if (styleBag.autoStyle) {
            Geometry2.styleCells(styleBag);
            return;
        }

        ItemCollection5 categories = styleBag.itemList;
        int categoryCount = categories.getCount();
        int paletteSize = categories.getPaletteSize();

        Color2[] pointColors = styleBag.layout.theme.colorsFor(styleBag.layer, paletteSize);
        Color2 lt1Color = styleBag.layout.theme.getNamedColor("lt1");
        Color2 dk1Color = styleBag.layout.theme.getNamedColor("dk1");

        for (int ci2 = 0; ci2 < categoryCount; ci2++) {
            ElementNode category = categories.getItemAt(ci2);
            int cellIndex = category.index;

            if (category.kind != 77) {
                // category.index indexes the palette built for paletteSize entries, so every index
                // must be below that size.
                Color2 paletteColor = pointColors[cellIndex];
                Color2 resolvedColor = pointColors[cellIndex];
                category.shapeFormat.applyFill(paletteColor);
                if (category.isScatterLike()) {
                    category.labelStyle.applyColor(resolvedColor);
                    // Layer bands are tested in order: up to 8, 25 to 32, 33 to 48, then 9 to 24;
                    // layers above 48 keep their current label width and marker size.
                    if (styleBag.layer <= 8) {
                        setStyleIndex(category.labelStyle, 3);
                    } else if (styleBag.layer > 24 && styleBag.layer <= 32) {
                        setStyleIndex(category.labelStyle, 7);
                    } else if (styleBag.layer > 24 && styleBag.layer <= 48) {
                        setStyleIndex(category.labelStyle, 5);
                    } else if (styleBag.layer <= 24) {
                        setStyleIndex(category.labelStyle, 5);
                    }
                } else {
                    // Other series get a label colour only for layers 9 to 16 (balanced lt1), 33
                    // (dk1 at 0.925 brightness), 34 (own colour blended by half) or 35 to 40
                    // (accent numbered layer − 34, blended by half; layer 37 gives accent 3). All
                    // of these are made fully opaque.
                    if (styleBag.layer >= 9 && styleBag.layer <= 16) {
                        category.labelStyle.applyColor(Color2.withAlpha(255, Geometry2.balanceRgb(lt1Color)));
                        setStyleIndex(category.labelStyle, 1);
                    } else if (styleBag.layer == 33) {
                        Color2 adjusted = styleBag.layout.theme.adjustBrightness(dk1Color, 0.925d);
                        category.labelStyle.applyColor(Color2.withAlpha(255, adjusted));
                        setStyleIndex(category.labelStyle, 1);
                    } else if (styleBag.layer == 34) {
                        Color2 blend = styleBag.layout.theme.blendColor(pointColors[cellIndex], 0.5d);
                        category.labelStyle.applyColor(Color2.withAlpha(255, blend));
                        setStyleIndex(category.labelStyle, 1);
                    }
                    if (styleBag.layer >= 35 && styleBag.layer <= 40) {
                        Color2 accentResolved = CellsCalculations.lookupConcatKey("accent", styleBag.layer - 34, styleBag.layout.theme);
                        Color2 accentBlend = styleBag.layout.theme.blendColor(accentResolved, 0.5d);
                        category.labelStyle.applyColor(Color2.withAlpha(255, accentBlend));
                        setStyleIndex(category.labelStyle, 1);
                    }
                }

                if (category.isScatterLike()) {
                    category.textProps.lineFormat.applyColor(pointColors[cellIndex]);
                    if (styleBag.layer <= 8) {
                        category.textProps.setLineWidthInPoints(7);
                    } else if (styleBag.layer > 24 && styleBag.layer <= 32) {
                        category.textProps.setLineWidthInPoints(13);
                    } else if (styleBag.layer > 24 && styleBag.layer <= 48) {
                        category.textProps.setLineWidthInPoints(9);
                    } else if (styleBag.layer <= 24) {
                        category.textProps.setLineWidthInPoints(9);
                    }
                    int labelSpan = ChartLabelLayout.spanForIndex(category, cellIndex);
                    category.textProps.initShapeType(labelSpan);
                    int shapeType = category.textProps.getShapeType();
                    // Marker shapes 5, 6 and 8 get a new default Color2 fill instead of the
                    // palette colour.
                    if (shapeType == 5 || shapeType == 6 || shapeType == 8) {
                        category.textProps.fillFormat.applyFill(new Color2());
                    } else {
                        category.textProps.fillFormat.applyFill(pointColors[cellIndex]);
                    }
                }

                DataSet pointNode = category.dataSet;
                int numPoints = pointNode.getCount();
                // The per-point palette has one colour per point of this series, indexed by the
                // point's position.
                Color2[] pointPaletteColors = styleBag.layout.theme.colorsFor(styleBag.layer, numPoints);

                boolean isSinglePieType = (category.kind == 44
                        || category.kind == 45
                        || category.kind == 48
                        || category.kind == 49
                        || category.kind == 47
                        || category.kind == 46
                        || category.kind == 35
                        || category.kind == 36);
                int pointCount = pointNode.getCount();

                for (int pi = 0; pi < pointCount; pi++) {
                    SeriesPoint point = pointNode.getPoint(pi);
                    if (point != null) {
                        // Points take their own palette colours when the series is one of the
                        // listed pie-like kinds and is selected, or is the chart's only series and
                        // is selected; otherwise they take the series colour.
                        if (isSinglePieType && category.selected || !isSinglePieType && category.selected && categoryCount == 1) {
                            Color2 pointPaletteColor = pointPaletteColors[pi];
                            Color2 pointResolvedColor = pointPaletteColors[pi];
                            // Each access to point.style or point.tickStyle is preceded by its
                            // init call; keep that pairing when adding steps.
                            point.ensureCache().applyFill(pointPaletteColor);
                            if (category.isScatterLike()) {
                                point.initStyle();
                                point.style.applyColor(pointResolvedColor);
                                if (styleBag.layer <= 8) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 3);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 32) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 7);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 48) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 5);
                                } else if (styleBag.layer <= 24) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 5);
                                }
                            } else {
                                if (styleBag.layer >= 9 && styleBag.layer <= 16) {
                                    point.initStyle();
                                    point.style.applyColor(Color2.withAlpha(255, Geometry2.balanceRgb(lt1Color)));
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                } else if (styleBag.layer == 33) {
                                    Color2 adjusted2 = Color2.withAlpha(255, styleBag.layout.theme.adjustBrightness(dk1Color, 0.925d));
                                    point.initStyle();
                                    point.style.applyColor(adjusted2);
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                } else if (styleBag.layer == 34) {
                                    point.initStyle();
                                    point.style.applyColor(Color2.withAlpha(255, styleBag.layout.theme.blendColor(pointResolvedColor, 0.5d)));
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                }
                                if (styleBag.layer >= 35 && styleBag.layer <= 40) {
                                    Color2 accentResolved2 = CellsCalculations.lookupConcatKey("accent", styleBag.layer - 34, styleBag.layout.theme);
                                    Color2 accentBlend2 = Color2.withAlpha(255, styleBag.layout.theme.blendColor(accentResolved2, 0.5d));
                                    point.initStyle();
                                    point.style.applyColor(accentBlend2);
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                }
                            }
                            if (category.isScatterLike()) {
                                point.initTickStyle();
                                point.tickStyle.lineFormat.applyColor(pointResolvedColor);
                                if (styleBag.layer <= 8) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(7);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 32) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(13);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 48) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(9);
                                } else if (styleBag.layer <= 24) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(9);
                                }
                                point.initTickStyle();
                                // In the per-point branch the marker shape comes from the point
                                // index; in the series-colour branch below it comes from the
                                // series index.
                                point.tickStyle.initShapeType(ChartLabelLayout.spanForIndex(category, pi));
                                point.initTickStyle();
                                int pointShapeType = point.tickStyle.getShapeType();
                                if (pointShapeType == 5 || pointShapeType == 6 || pointShapeType == 8) {
                                    point.initTickStyle();
                                    point.tickStyle.fillFormat.applyFill(new Color2());
                                } else {
                                    point.initTickStyle();
                                    point.tickStyle.fillFormat.applyFill(pointResolvedColor);
                                }
                            }
                        } else {
                            point.ensureCache().applyFill(paletteColor);
                            if (category.isScatterLike()) {
                                point.initStyle();
                                point.style.applyColor(resolvedColor);
                                if (styleBag.layer <= 8) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 3);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 32) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 7);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 48) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 5);
                                } else if (styleBag.layer <= 24) {
                                    point.initStyle();
                                    setStyleIndex(point.style, 5);
                                }
                            } else {
                                if (styleBag.layer >= 9 && styleBag.layer <= 16) {
                                    point.initStyle();
                                    point.style.applyColor(Color2.withAlpha(255, Geometry2.balanceRgb(lt1Color)));
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                } else if (styleBag.layer == 33) {
                                    Color2 adjusted3 = styleBag.layout.theme.adjustBrightness(dk1Color, 0.925d);
                                    Color2 adjustedOpaque3 = Color2.withAlpha(255, adjusted3);
                                    point.initStyle();
                                    point.style.applyColor(adjustedOpaque3);
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                } else if (styleBag.layer == 34) {
                                    Color2 blend3 = styleBag.layout.theme.blendColor(resolvedColor, 0.5d);
                                    Color2 blendOpaque3 = Color2.withAlpha(255, blend3);
                                    point.initStyle();
                                    point.style.applyColor(blendOpaque3);
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                }
                                if (styleBag.layer >= 35 && styleBag.layer <= 40) {
                                    Color2 accentResolved3 = CellsCalculations.lookupConcatKey("accent", styleBag.layer - 34, styleBag.layout.theme);
                                    Color2 accentBlend3 = Color2.withAlpha(255, styleBag.layout.theme.blendColor(accentResolved3, 0.5d));
                                    point.initStyle();
                                    point.style.applyColor(accentBlend3);
                                    point.initStyle();
                                    setStyleIndex(point.style, 1);
                                }
                            }
                            if (category.isScatterLike()) {
                                point.initTickStyle();
                                point.tickStyle.lineFormat.applyColor(resolvedColor);
                                if (styleBag.layer <= 8) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(7);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 32) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(13);
                                } else if (styleBag.layer > 24 && styleBag.layer <= 48) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(9);
                                } else if (styleBag.layer <= 24) {
                                    point.initTickStyle();
                                    point.tickStyle.setLineWidthInPoints(9);
                                }
                                point.initTickStyle();
                                point.tickStyle.initShapeType(ChartLabelLayout.spanForIndex(category, cellIndex));
                                point.initTickStyle();
                                int pointShapeType = point.tickStyle.getShapeType();
                                if (pointShapeType == 5 || pointShapeType == 6 || pointShapeType == 8) {
                                    point.initTickStyle();
                                    point.tickStyle.fillFormat.applyFill(new Color2());
                                } else {
                                    point.initTickStyle();
                                    point.tickStyle.fillFormat.applyFill(resolvedColor);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Waterfall type 78 uses three theme colours, each replaceable by the host entry with id
        // 0, 1 or 2. Points with a negative maxValue take colour 1, other points colour 0, and
        // locked points are then overwritten with colour 2.
        if (styleBag.type == 78) {
            Color2[] waterfallColors = styleBag.layout.theme.colorsFor(styleBag.layer, 3);
            ItemList12 waterfallScale = styleBag.host.entries;
            if (waterfallScale != null) {
                SeriesEntry entry0 = waterfallScale.findById(0);
                if (entry0 != null) {
                    waterfallColors[0] = entry0.source.resolveColor(styleBag.host.defaultColor);
                }
                SeriesEntry entry1 = styleBag.host.entries.findById(1);
                if (entry1 != null) {
                    waterfallColors[1] = entry1.source.resolveColor(styleBag.host.defaultColor);
                }
                SeriesEntry entry2 = styleBag.host.entries.findById(2);
                if (entry2 != null) {
                    waterfallColors[2] = entry2.source.resolveColor(styleBag.host.defaultColor);
                }
            }
            for (int wi = 0; wi < categoryCount; wi++) {
                DataSet wfPoints = categories.getItemAt(wi).dataSet;
                int wfPointCount = wfPoints.getCount();
                for (int pi2 = 0; pi2 < wfPointCount; pi2++) {
                    SeriesPoint wfPoint = wfPoints.getPoint(pi2);
                    if (wfPoint != null) {
                        if (wfPoint.maxValue < 0.0d) {
                            wfPoint.initStyle();
                            wfPoint.style.applyColor(waterfallColors[1]);
                            wfPoint.ensureCache().applyFill(waterfallColors[1]);
                        } else {
                            wfPoint.initStyle();
                            wfPoint.style.applyColor(waterfallColors[0]);
                            wfPoint.ensureCache().applyFill(waterfallColors[0]);
                        }
                        if (wfPoint.locked) {
                            wfPoint.initStyle();
                            wfPoint.style.applyColor(waterfallColors[2]);
                            wfPoint.ensureCache().applyFill(waterfallColors[2]);
                        }
                    }
                }
            }
        }

        // Only types 76 and 77 continue past here; type 75 first colours the secondary lines of
        // categories that have one, where secondaryIndex must also be below paletteSize.
        if (styleBag.type != 77 && styleBag.type != 76) {
            // The stock colour indexes the same palette by secondaryIndex.
            if (styleBag.type == 75) {
                for (int si = 0; si < categoryCount; si++) {
                    ElementNode stockCat = categories.getItemAt(si);
                    if (stockCat.hasSecondaryLine) {
                        Color2 stockColor = pointColors[stockCat.secondaryIndex];
                        stockCat.fillEffectStyle.applyColor(stockColor);
                    }
                }
            }
            return;
        }
        // Types 76 and 77 set the lt1 colour on every series and point style, and give each point
        // its own palette fill.
        for (int ri = 0; ri < categoryCount; ri++) {
            ElementNode radarCategory = categories.getItemAt(ri);
            radarCategory.labelStyle.applyColor(lt1Color);
            DataSet radarPoints = radarCategory.dataSet;
            int rpCount = radarPoints.getCount();
            Color2[] rpColors = styleBag.layout.theme.colorsFor(styleBag.layer, rpCount);
            for (int rpi = 0; rpi < rpCount; rpi++) {
                SeriesPoint rp = radarPoints.getPoint(rpi);
                if (rp != null) {
                    Color2 rpFill = rpColors[rpi];
                    rp.ensureCache().applyFill(rpFill);
                    rp.initStyle();
                    rp.style.applyColor(lt1Color);
                }
            }
        }
    }
}
