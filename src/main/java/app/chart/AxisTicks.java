package app.chart;

import app.crypto.DateComparator;
import app.helpers.Calculations;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import java.util.ArrayList;
import java.util.Collections;

public final class AxisTicks {

	/**
	 * Lays out one axis. It fills per-point values from the axis categories, picks the tick type,
	 * bounds, major and minor step, base unit and label angle, then rebuilds axis.extraLabels. It
	 * changes the axis and the shared item lists in place.
	 */
	public static void layoutAxis(AbstractGraphicsContext gc, AxisModel axis, IntRectangle bounds, int index, ChartData2 series, boolean vertical) throws Exception {
		ChartContext4 chartWidget = axis.axisStyle;
		ArrayList<Integer> xValues = axis.extraLabels;
		ArrayList<Category2> axisObjects = (axis.orientation == 0) ? chartWidget.itemList.selectedItems : chartWidget.itemList.pendingItems;
		int maximumAxisValuesCount = AxisTicks.maxValueCount(series.valueLists);
		int pointIndex = 0;
		boolean xval = (axisObjects.size() == 0) ? true : false;
		ArrayList<Integer> intValues = new ArrayList<Integer>();
		Category2 axisObject;
		if (axisObjects.size() > 0) {

			// Remove Objects
			while (axisObjects.size() > maximumAxisValuesCount)
				Calculations.removeFromEnd(axisObjects, 1);

			// Set Objects' data
			for (int i = 0; i < axisObjects.size(); i++) {
				axisObject = axisObjects.get(i);
				// Unavailable objects are skipped. A kind-2 object has its value reset to 0 before
				// it is read. If a value on an unlocked object cannot be read, everything
				// collected so far is dropped and the axis falls back to generated placeholders.
				if (axisObject.isNotAvailable()) continue;
				if (axisObject.kind == 2) axisObject.value = 0;
				int[] valueOut = {0};
				boolean valid = AxisTicks.readValue(axisObject.value, axis.axisStyle.enabled, valueOut);
				int axisValue = valueOut[0];
				if (valid)
					Calculations.recordIntValue(axisValue, intValues);
				else {
					if (!axisObject.locked) {
						intValues.clear();
						axisObjects.clear();
						xval = true;
						break;
					}
				}
			}
		}

		if (xval) {
			String ready;
			int unitType = axis.structureUnit;
			if (unitType == 1)
				ready = "M/d/yyyy";
			else if (unitType == 2)
				ready = "MMM-yy";
			else
				ready = "yyyy";
			// The placeholders hold 1..maximumAxisValuesCount, are hidden, and format by unit:
			// unit 1 as M/d/yyyy, unit 2 as MMM-yy, anything else as yyyy.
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
		double e_t = 0.0;
		for (int seriesIndex = 0; seriesIndex < series.getCount(); seriesIndex++) {
			DataPoint3 dataPoint = series.getItemAt(seriesIndex);
			// pointIndex is reset after each series, so every series walks the categories from 0.
			// Null points are skipped. The readValue result is ignored here.
			for (; pointIndex < axisObjects.size(); pointIndex++) {
				PointEntry clusterPoint = dataPoint.points.getAt(pointIndex);
				if (clusterPoint == null) continue;
				axisObject = axisObjects.get(pointIndex);
				int[] valueOut = {0};
				AxisTicks.readValue(axisObject.value, axis.axisStyle.enabled, valueOut);
				clusterPoint.value = axisObject.value;
				clusterPoint.valueSet = true;
				clusterPoint.align = axisObject.kind;
				clusterPoint.amount = valueOut[0];
			}
			for (int clusterIndex = 0; clusterIndex < dataPoint.stats.getCount(); clusterIndex++) {
				PointStats dataPoints2 = dataPoint.stats.getAt(clusterIndex);
				if (dataPoints2.state.isActive()) {
					// s_t and e_t hold the largest high and the largest low among active stats.
					// Both start at 0, so negative values never lower them. They size the one-unit
					// padding on the bounds.
					if (dataPoints2.high > s_t)
						s_t = dataPoints2.high;
					if (dataPoints2.low > e_t)
						e_t = dataPoints2.low;
				}
			}
			pointIndex = 0;
		}

		// The sorted copy leaves intValues in category order. Its first and last entries are the
		// smallest and largest values.
		ArrayList<Integer> clonedIntValues = new ArrayList<Integer>();
		clonedIntValues.addAll(intValues);
		Collections.sort(clonedIntValues);

		if (axis.autoTicks) {
			boolean enabled = chartWidget.enabled;
			int type;
			// One value gives type 1. Otherwise the result is type 1 if any adjacent pair is under
			// 28 days apart. It is type 2 if the closest pair is under a month apart. In all other
			// cases it is type 3. Once type is 1, nothing raises it again.
			if (clonedIntValues.size() == 1) {
				type = 1;
			} else {
				type = 3;
				for (int v = 0; v < clonedIntValues.size() - 1; v++) {
					int firstDate = clonedIntValues.get(v);
					int secondDate = clonedIntValues.get((v + 1));
					DateValue dvFirstDate = MathUtil.toDate(firstDate, enabled);
					DateValue dvSecondDate = MathUtil.toDate(secondDate, enabled);
					if (DateComparator.isAfter(dvFirstDate.plusDays(28), dvSecondDate)) {
						type = 1;
					} else if (dvFirstDate.plusMonths(1).compareWith(dvSecondDate) > 0 && type == 3) {
						type = 2;
					}
				}
			}
			axis.setTickCount(type);
		}

		if (axis.hasMax) {
			double unit = AxisRenderer.advance(1, axis.structureUnit, (int) s_t, 0, chartWidget.enabled);
			// The upper bound is the largest value plus one unit sized from s_t.
			axis.setUpperBound(AxisRenderer.convertValue(axis.structureUnit, (Integer) Calculations.getFromSizeMinus(clonedIntValues, 1), chartWidget.enabled) + unit);
		}

		if (axis.hasMin) {
			double unit = AxisRenderer.advance(1, axis.structureUnit, (int) e_t, 0, chartWidget.enabled);
			int firstNumberAxisValue = clonedIntValues.get(0);
			// The smallest value minus one unit sized from e_t goes to setMaximumValue.
			axis.setMaximumValue(AxisRenderer.convertValue(axis.structureUnit, firstNumberAxisValue, chartWidget.enabled) - unit);
		}

		ArrayList<Category2> dimensionObjects = (axis.orientation == 0) ?
				chartWidget.itemList.selectedItems : chartWidget.itemList.pendingItems;
		ArrayList<Category2>[] groups = (axis.orientation == 0) ?
				chartWidget.itemList.incomingLinks : chartWidget.itemList.outgoingLinks;
		// Labels are taken per category when scaling is automatic or link groups exist, as long as
		// there are categories. Otherwise every label is the same rangeStart text.
		boolean multiline = (axis.scaleState.automatic && dimensionObjects.size() > 0) ? true : false;
		if (groups != null)
			if (groups.length > 0)
				if (dimensionObjects.size() > 0)
					multiline = true;

		String axisValueText;
		String largestText = "";
		for (int i = 0; i < dimensionObjects.size(); i++) {
			if (multiline == false)
				axisValueText = AxisRenderer.formatLabel(axis, axis.rangeStart);
			else {
				Category2 dimensionObject = dimensionObjects.get(i);
				axisValueText = TextFormatter2.format(chartWidget.style, dimensionObject.value, dimensionObject.formula, chartWidget.enabled);
			}
			if (axisValueText.length() > largestText.length())
				largestText = axisValueText;
		}
		Vector2F area = new Vector2F(bounds.width, bounds.height);
		boolean autoRotate = axis.scaleState.autoRotate;
		IntDimension textSize = TextMeasurer.measure(chartWidget.canvas, largestText, 0, axis.scaleState.getLayout(), area, 1, 1);
		float q;
		float t;
		// t is the room one label takes along the axis. That is its height on a vertical axis, and
		// its width when flat. At ±90 degrees it is the height. At any other angle it comes from
		// divideBySinRatio on the absolute angle.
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
		int s = (int) axis.rangeStart;
		int e = (int) axis.rangeEnd;
		int structureUnit = axis.structureUnit;
		int paintCount;
		// A hidden, unrendered axis counts spans between units, with at least 1. Otherwise one is
		// added so both ends get a tick.
		if (!axis.visible && !chartWidget.rendered) {
			paintCount = AxisRenderer.countUnits(structureUnit, s, e, axis.axisStyle.enabled);
			if (paintCount == 0) paintCount = 1;
		} else
			paintCount = AxisRenderer.countUnits(structureUnit, s, e, axis.axisStyle.enabled) + 1;

		// Pick the tick step and unit from how many labels fit on the axis
		layout: {
			// There are three modes: step and range both automatic, only the step automatic, or
			// neither.
			if (axis.autoStep && axis.autoRange) {
				int newUnit;
				while (true) {
					if (!((t + 0.0F) * paintCount < q)) {
						// Rotate the labels 0 -> 45 -> 90 degrees while they do not fit
						if (autoRotate && !xval) {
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
						// Labels per step are rounded up. With paintCount 25 and fitCount 4,
						// stepCount is 7. If no label fits, stepCount is 1.
						int fitCount = (int) (q / (t + 0.0F));
						int stepCount;
						if (fitCount == 0) {
							stepCount = 1;
						} else {
							int rest = paintCount % fitCount;
							stepCount = paintCount / fitCount;
							if (rest != 0) stepCount++;
						}
						int currentUnit = axis.structureUnit;
						if (currentUnit != 1) {
							double minor;
							if (currentUnit != 2) {
								double[] mantissa = {0.0};
								double[] exponent = {0.0};
								// The mantissa step is capped. If it is more than 100% above
								// count, count is used. If it is more than 30% above, count plus
								// half the excess (truncated) is used. For example, count 5 and
								// mantissa 8 give 5 + 1 = 6.
								AxisTicks.splitMantissa(stepCount * 12, mantissa, exponent);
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
								int half = (int) (axis.majorStep / 2.0);
								minor = half == 0 ? 1.0 : half;
							} else {
								// Under 12 months the step stays in months. At 12 or more it
								// becomes whole years, rounded up.
								if (stepCount < 12) {
									axis.setMajorStep(stepCount);
									int half = (int) (axis.majorStep / 2.0);
									axis.setMinimumValue(half != 0 ? half : 1.0);
									newUnit = 2;
									break;
								}
								double[] mantissa = {0.0};
								double[] exponent = {0.0};
								AxisTicks.splitMantissa(stepCount, mantissa, exponent);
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
						// For day units, steps of up to 2 are kept as is. Steps up to 7 become 7
						// and steps up to 14 become 14. Steps up to 30 switch to one month. Steps
						// up to 360 become months rounded up, so 45 gives 2. Anything larger
						// becomes years.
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
							AxisTicks.splitMantissa(stepCount / 30, mantissa, exponent);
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
					// This is reached when all labels fit, or for day steps of 14 or less. The
					// structure unit is kept.
					newUnit = axis.structureUnit;
					break;
				}
				// lastUnit is read by the step-only mode on later calls.
				axis.baseUnit = newUnit;
				axis.lastUnit = newUnit;
			} else {
				if (axis.autoStep && !axis.autoRange) {
					// The label count is the span in lastUnit divided by minStep, rounded up. On a
					// hidden, unrendered axis it is at least 1 and one label's room is taken off
					// q.
					int labelCount = MathUtil.roundUp((float) (AxisRenderer.unitSpan(axis.lastUnit, s, e, axis.axisStyle.enabled) / axis.minStep));
					if (!axis.visible && !chartWidget.rendered) {
						if (labelCount == 0) labelCount = 1;
						q -= t;
					} else {
						labelCount++;
					}
					int newUnit;
					while (true) {
						float labelWidth = 0.0F + t;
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
								AxisTicks.splitMantissa(stepCount / 30, mantissa, exponent);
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
								// Day steps above 360 fall through and end in unit 3.
								axis.setMajorStep(step);
							} else if (currentUnit != 2) {
								double[] mantissa = {0.0};
								double[] exponent = {0.0};
								AxisTicks.splitMantissa(stepCount * 12, mantissa, exponent);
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
								if (stepCount < 12) {
									axis.setMajorStep(stepCount);
									newUnit = 2;
									break;
								}
								double[] mantissa = {0.0};
								double[] exponent = {0.0};
								AxisTicks.splitMantissa(stepCount, mantissa, exponent);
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
							// Once the labels are rotated, each one is counted as twice its
							// slanted extent before working out how many fit.
							int fitCount = (int) (q / ((autoRotate && !xval && axis.scaleState.getIndex() > 0 ? t * 2.0F : t) + 0.0F));
							int rest = labelCount % fitCount;
							int stepCount = labelCount / fitCount;
							if (rest != 0) stepCount++;
							int currentUnit = axis.structureUnit;
							if (currentUnit == 1) {
								if (stepCount <= 2) {
									// If lastUnit is already coarser than days, that unit and
									// minStep are kept. A computed step below minStep ends at
									// minStep.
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
									if (axis.lastUnit == 3) {
										axis.baseUnit = axis.lastUnit;
										axis.setMajorStep(axis.minStep);
										break layout;
									}
									axis.baseUnit = 2;
									axis.setMajorStep(1.0);
									// A month step stands unless it is below minStep while
									// lastUnit is 2.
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
							// Beyond months the step is at least minStep.
							if (currentUnit != 2) {
								double minStep = axis.minStep;
								double count = stepCount;
								if (minStep <= count) {
									axis.setMajorStep(count);
								} else {
									axis.setMajorStep(minStep);
								}
							} else if (stepCount >= 12) {
								int yearRest = stepCount % 12;
								int years = stepCount / 12;
								if (yearRest != 0) years++;
								// When lastUnit is 2, the year step is taken as computed, with no
								// minStep floor.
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
								// Fewer than 12 months stay in months only when lastUnit is 2.
								// Otherwise the result is minStep in unit 3.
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
					axis.baseUnit = newUnit;
				} else {
					// Leaving "rotate" falls through to setIndex(90). Leaving "layout" skips it.
					// So labels reach 90 degrees only when they still do not fit at 45.
					rotate: {
						if (!axis.autoStep && axis.autoRange) {
							// With the range automatic, the minor step is half the major step, or
							// 1. lastUnit is synced from baseUnit.
							int half = (int) (axis.majorStep / 2.0);
							axis.setMinimumValue(half != 0 ? half : 1.0);
							int unit = axis.lastUnit = axis.baseUnit;
							if (autoRotate && !xval) {
								int labelCount = MathUtil.roundUp((float) (AxisRenderer.unitSpan(unit, s, e, axis.axisStyle.enabled) / axis.majorStep));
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
									// Any angle other than 0 or 45 is left as it is.
									break;
								}
							}
							break layout;
						}
						if (autoRotate && !xval) {
							int labelCount = MathUtil.roundUp((float) (AxisRenderer.unitSpan(axis.baseUnit, s, e, axis.axisStyle.enabled) / axis.majorStep));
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
		int j = (int) axis.rangeStart;
		int currentUnit = axis.structureUnit;
		if (currentUnit != 1) {
			k = AxisRenderer.convertValue(currentUnit, k, chartWidget.enabled);
			j = AxisRenderer.convertValue(axis.structureUnit, j, chartWidget.enabled);
		}
		// extraLabels is rebuilt on every call.
		xValues.clear();
		xValues.add(k);
		int cxi = AxisRenderer.advance(axis.structureUnit, axis.baseUnit, (int) axis.majorStep, k, chartWidget.enabled);
		// This rule keeps a tick at 60 when the step would land exactly on 60 but advance returned
		// 61. The same rule is applied after every later advance.
		if (axis.majorStep + k == 60.0 && cxi == 61) cxi = 60;
		while ((j - cxi) >= 0) {
			Calculations.recordIntValue(cxi, xValues);
			double previous = cxi;
			cxi = AxisRenderer.advance(axis.structureUnit, axis.baseUnit, (int) axis.majorStep, cxi, chartWidget.enabled);
			if (axis.majorStep + previous == 60.0 && cxi == 61) cxi = 60;
		}
		// If only the first tick was collected on a hidden axis, the next tick is added and the
		// upper bound moves to it plus one unit.
		if (xValues.size() == 1 && !axis.visible) {
			Calculations.recordIntValue(cxi, xValues);
			double unit = AxisRenderer.advance(1, axis.structureUnit, (int) s_t, 0, chartWidget.enabled);
			axis.setUpperBound(AxisRenderer.convertValue(axis.structureUnit, (Integer) Calculations.getFromSizeMinus(xValues, 1), chartWidget.enabled) + unit);
		}
	}

}
