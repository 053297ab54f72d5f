package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.NumberFormatter;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import app.layout.text.number.format.TickFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AxisTicks {

	/**
	 * One entry per cell, in cell order; each is 0 unless readValue writes result[0].
	 */
	public static ArrayList<Integer> collectSeriesFlags(ArrayList<ValueCell> cells, boolean flag) throws Exception {
		ArrayList<Integer> flags = new ArrayList<>();

		for (int i = 0; i < cells.size(); ++i) {
			int[] result = new int[]{0};
			readValue(cells.get(i).getValue(), flag, result);
			flags.add(result[0]);
			flags.size();
		}

		return flags;
	}

	// Shrinks the step by half when its first significant digit is 1 or 2, otherwise to two fifths.
	public static void reduceTickStep(double[] step) {
		char separator = ByteUtil.firstChar(TickFormat.decimalMark);
		// The sign is set aside and restored at the end, so −20 becomes −10. Zero stays zero.
		// Exactly 1.0 takes neither branch and keeps digit 1, giving 0.5.
		int positive = step[0] < 0.0D ? 0 : 1;
		step[0] = Math.abs(step[0]);
		int digit = 1;
		if (step[0] > 1.0D) {
			digit = ByteUtil.parseDigit(Character.toString(NumberFormatter.format(step[0]).charAt(0)));
		} else if (step[0] == 0.0D) {
			step[0] = 0.0D;
			return;
		}

		if (step[0] < 1.0D) {
			String text = NumberFormatter.format(step[0]);

			// Below one, the first character that is neither '0' nor the decimal mark is the
			// leading significant digit; e.g. 0.05 gives 5 and becomes 0.02.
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

		if (positive == 0) {
			step[0] = -step[0];
		}
	}

	public static void copyAxisState(CellStyleAccess targetAxis, CellStyleAccess sourceAxis) {
		AxisModel target = (AxisModel) targetAxis;
		// A fixed target is never changed. Explicit values are copied only where the source is not
		// automatic; otherwise the target keeps its own value under the copied auto flag.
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
			target.setMajorUnit(source.majorUnit);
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

	public static String checkPrimaryAxisSeries(Widget chart) {
		ItemList<ElementNode> seriesList = chart.itemList;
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
				primary.size();
			} else {
				secondary.add(node);
				secondary.size();
			}
		}

		// An empty string means success. The message is returned when no series has index 1 in its
		// parent, which is the only test for the primary axis.
		if (primary.size() == 0) {
			return "Plot series are all on secondary axis. Must set one or more of Plot series on primary axis!";
		}

		// Map each series type code to its base kind; other codes keep their own value.
		for (ElementNode series : seriesList) {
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

			// When the primary axis mixes kinds 44 or 35 with other kinds, those series are marked
			// and also listed as secondary while staying in primary.
			if (hasGroupedKind && hasOtherKind) {
				for (int i = 0; i < primary.size(); ++i) {
					ElementNode series = primary.get(i);
					int kind = series.kind;
					if (kind == 44 || kind == 35) {
						series.marked = true;
						secondary.add(series);
						secondary.size();
					}
				}
			}
		}

		// Adds a placeholder series with one point of value 1.0 only when nothing is secondary,
		// the chart has no fixed tick count and does have a secondary axis, its type is not 69–72,
		// and auto-size is on.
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

			if (!excluded && chart.options.autoSize) {
				ElementNode placeholder = new ElementNode(chart, chart.itemList, 37);
				placeholder.marked = true;
				DataSet values = placeholder.values;
				SeriesPoint point = new SeriesPoint(values.source);
				point.value = 1.0D;
				ByteUtil.append(values.items, point);
				point.dataSet = values;
				values.items.size();
				placeholder.style.setType(0);
				// The item count is read before the placeholder is appended at the end, so it
				// equals the placeholder's own index, which its marker also uses.
				placeholder.valueStart = chart.itemList.getCount();
				placeholder.valueEnd = chart.itemList.getCount();
				placeholder.valueCount = chart.itemList.getCount();

				MarkerList markers = chart.events.markerList;
				int index = chart.itemList.getCount();
				Widget owner = markers.chart;
				SessionHandler marker = new SessionHandler(owner, owner.events, index);
				ByteUtil.append(markers.items, marker);
				marker.pending = true;

				ByteUtil.append(chart.itemList.items, placeholder);
			}
		}

		return "";
	}

	/**
	 * Collects the children of every node reached where level equals depth; level grows by one per
	 * recursion.
	 */
	public static void collectLeafNodes(NodeTree tree, int depth, int level, ArrayList nodes) {
		int i;
		if (depth == level) {
			for (i = 0; i < ((ItemList) tree).getCount(); ++i) {
				nodes.add(tree.get(i));
				nodes.size();
			}
		} else {
			for (i = 0; i < ((ItemList) tree).getCount(); ++i) {
				collectLeafNodes(tree.get(i).getChildren(), depth, level + 1, nodes);
			}
		}

	}

	/**
	 * Positions 1 and 2 give alignment 0 or 1, and positions 0 and 3 give 3 or 2, depending on
	 * alignReversed. Any other position leaves the alignment unchanged.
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
	 * Expects markers from start onward to be sorted by position. The new marker goes before the
	 * first one with a strictly greater position, so it follows existing equal positions. If none
	 * is greater, or the list is empty, it is appended.
	 */
	public static void insertSortedMarker(SessionHandler marker, MarkerList markers, int start) {
		if (markers.getCount() != 0) {
			boolean inserted = false;

			for (int i = start; i < markers.getCount(); ++i) {
				if (markers.getMarker(i).position > marker.position) {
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
	 * Fills values in descending order in every mode, so index 0 is the top tick and the last
	 * entry the bottom one. Step must be positive or the loops never end. Each loop runs up to one
	 * step past its bound; e.g. mode 2 with min 0, max 10 and step 3 yields 12, 9, 6, 3, 0.
	 */
	public static void generateTickValues(AxisModel axis, int mode, double step, double min, double max, ArrayList<Double> values) {
		values.clear();
		double value;
		if (mode == 1) {
			value = max;

			for (; value >= min || PreciseMath.subtract(min, value) < step; value -= step) {
				// A fixed bound clamps any tick beyond it to the bound itself, so the bound value
				// can appear more than once.
				if (!axis.minimumAuto && value < axis.getMinimumScaled()) {
					values.add(axis.getMinimumScaled());
				} else {
					values.add(value);
				}

				values.size();
			}
		} else if (mode == 2) {
			value = min;

			for (; value <= max || value < max + step; value += step) {
				if (!axis.maximumAuto && value > axis.getMaximumScaled()) {
					values.add(axis.getMaximumScaled());
				} else {
					values.add(value);
				}

				values.size();
			}

			Collections.reverse(values);
		} else {
			// Anchors ticks at zero so zero is always a tick: zero and the positives first,
			// reversed, then the negatives appended going down.
			for (value = 0.0D; value <= max || PreciseMath.subtract(value, max) < step; value += step) {
				if (!axis.maximumAuto && value > axis.getMaximumScaled()) {
					values.add(axis.getMaximumScaled());
				} else {
					values.add(value);
				}

				values.size();
			}

			Collections.reverse(values);

			for (value = 0.0D - step; value >= min || PreciseMath.subtract(min, value) < step; value -= step) {
				if (!axis.minimumAuto && value < axis.getMinimumScaled()) {
					values.add(axis.getMinimumScaled());
				} else {
					values.add(value);
				}

				values.size();
			}
		}

	}

	public static void setStyleIndex(Painter painter, int index) {
		// Only mode 1 changes the style index.
		if (painter.mode != 1) {
			;
		} else {
			painter.getStyle().styleIndex = index;
		}
	}

	public static void updateBarPosition(AxisModel axis, boolean inverted) {
		AxisModel crossAxis = AxisLabelLayout.pickLabelStyle(axis);
		// Without a crossing axis the position is left as it was.
		if (crossAxis == null) {
			return;
		}

		if (crossAxis.placement == 1 && !crossAxis.flipped) {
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

		// Orientation 0 mirrors the position: 0 and 3 swap, and 1 and 2 swap.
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

		// Kind 60 alone hides the axis and marks it secondary-only, and kind 60 mixed with other
		// kinds sets mixedAxes. Without kind 60, or with an empty list, nothing changes.
		if (hasKind60) {
			if (hasOtherKind) {
				axis.mixedAxes = true;
			} else {
				axis.visible = false;
				axis.secondaryOnly = true;
			}
		}

	}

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

		// False for an empty list.
		return hasKind60 && !hasOtherKind;
	}

	public static void adjustAxisRange(AxisModel axis, double max, double min, int chartKind, float scale, boolean enabled, ElementNode series, boolean autoMax, boolean autoMin, boolean recalculate) {
		Widget chart = axis.chart;
		ArrayList ticks = axis.tickValues;
		int orientation = axis.orientation;
		int scaleMode = 3;
		// Orientation 3, and axes with two ticks or fewer, are left untouched.
		if (orientation != 3) {
			if (ticks.size() <= 2) {
				return;
			} else {
				// An all-zero range becomes 0 to 1, and both ends are then treated as fixed.
				if (max == min && max == 0.0D) {
					axis.setMaximum(1.0D);
					axis.setMinimum(0.0D);
					max = 1.0D;
					autoMax = false;
					autoMin = false;
				}

				if (enabled && recalculate) {
					boolean percentStacked = false;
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
					// With both ends automatic the mode stays 3. It becomes 2 when the last tick
					// is zero and 1 when the first is, and 1 wins if both are zero. With only the
					// minimum automatic the mode is 1; otherwise it is 2.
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

					double[] steps = new double[]{axis.majorUnit};
					adjustTickSpacing(steps, axis, series, scale, scaleMode, last, first, max, min, autoMax, autoMin, percentStacked);
					double newStep = steps[0];
					// ticks is the same list as axis.tickValues; its first entry becomes the
					// maximum and its last the minimum. An automatic minor unit is a fifth of the
					// major unit, e.g. 10 gives 2.
					if (ticks.size() >= 2) {
						axis.setMaximum((Double) ticks.get(0));
						axis.setMinimum((Double) ticks.get(ticks.size() - 1));
						axis.setMajorUnit(newStep);
						if (axis.minorUnitAuto) {
							axis.setMinorUnit(axis.majorUnit / 5.0D);
						}
					}
				}

			}
		}
	}

	/**
	 * Returns true when every point of every series has z equal to 3. An empty list, or series
	 * without points, also give true.
	 */
	public static boolean allSeriesHidden(List seriesList) {
		Iterator seriesIterator = seriesList.iterator();

		boolean allOfKind;
		do {
			if (!seriesIterator.hasNext()) {
				return true;
			}

			ElementNode series = (ElementNode) seriesIterator.next();
			Iterator pointIterator = series.values.iterator();

			while (true) {
				if (pointIterator.hasNext()) {
					SeriesPoint point = (SeriesPoint) pointIterator.next();
					if (point.z == 3) {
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

	public static boolean computeDataExtents(List<ElementNode> seriesList, double[] minOut, double[] maxOut, AxisModel axis) {
		minOut[0] = 0.0D;
		maxOut[0] = 0.0D;
		boolean firstSeries = true;

		for (int i = 0; i < seriesList.size(); ++i) {
			ElementNode series = seriesList.get(i);
			DataSet values = series.values;
			double low = 0.0D;
			double high = 0.0D;
			boolean firstPoint = true;

			for (int j = 0; j < values.getCount(); ++j) {
				if (values.get(j) != null && !values.get(j).isBlank()) {
					double x = values.get(j).x();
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

			for (int j = 0; j < series.pointStats.getCount(); ++j) {
				PointStats stats = series.pointStats.getItem(j);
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

			// Widened by the largest active error margins; e.g. points 2 to 8 with plus 1 and
			// minus 0.5 give 1.5 to 9. A series without usable points counts as 0 to 0, which
			// pulls the extents toward zero.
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
		// Sums amounts over the leading run of allowed kinds and stops at the first other kind. A
		// larger total raises the maximum.
		if (axis.chart.itemList.getCount() > 0 && isAllowedKind(axis.chart.itemList.get(0).getType())) {
			total = 0.0D;
			for (int i = 0; i < axis.chart.itemList.getCount(); ++i) {
				DrawingProperties drawing = axis.chart.itemList.get(i);
				if (!isAllowedKind(drawing.getType())) {
					break;
				}

				PointRow points = drawing.getPoints();

				for (int j = 0; j < ((ItemList) points).getCount(); ++j) {
					if (points.get(j) != null && !points.get(j).isBlank()) {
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

		if (axis.chart.itemList.getCount() > 0 && isAllowedKind(axis.chart.itemList.get(0).getType())) {
			minOut[0] = roundSignificant(minOut[0]);
			maxOut[0] = roundSignificant(maxOut[0]);
		}

		// Fixed bounds override the data and are converted first on a log scale.
		if (!axis.minimumAuto) {
			minOut[0] = axis.logScale ? axis.scaleValue(axis.minimum) : axis.minimum;
		}

		if (!axis.maximumAuto) {
			maxOut[0] = axis.logScale ? axis.scaleValue(axis.maximum) : axis.maximum;
		}

		// True when every point's x field is 3, including when there are no points.
		boolean allOfKind = true;

		for (ElementNode series : seriesList) {
			Iterator pointIterator = series.values.iterator();

			while (pointIterator.hasNext()) {
				SeriesPoint point = (SeriesPoint) pointIterator.next();
				if (point.x != 3) {
					allOfKind = false;
					break;
				}
			}
		}

		return allOfKind;
	}

	public static void layoutTickLabels(AxisModel axis, double min, double max, double[] step, int mode, double dataMax, double dataMin, boolean fitLabels, ElementNode series, IntRectangle bounds) {
		int decimals = PreciseMath.decimalPlaces(step);
		double niceMin;
		if (mode == 1) {
			if (axis.minimumAuto) {
				// Step down from the maximum until the value lies below the minimum.
				double candidate = min;

				// Ends with candidate at the first value at or below min; e.g. max 10, min 2 and
				// step 3 visit 10, 7, 4, 1 and stop before −2.
				for (double value = max; value >= min || min - value < step[0]; value = PreciseMath.subtract(candidate, step[0])) {
					candidate = PreciseMath.round(value, decimals);
				}

				// Moves one step lower only when the candidate is nonzero, dataMin lies within one
				// step above it, and the data covers more of the span from max than that ratio.
				// E.g. max 10, candidate 1, dataMin 1.2 and step 3 give 8.8/9 ≈ 0.98, so the
				// minimum becomes −2.
				niceMin = PreciseMath.subtract(dataMin, candidate) > step[0] && candidate != 0.0D
						|| !((dataMin - max) / (candidate - max) > 0.9523809523809523D) || candidate == 0.0D
						? candidate : PreciseMath.round(candidate - step[0], decimals);
			} else {
				niceMin = axis.minimum;
			}
		} else if (mode == 2) {
			if (axis.maximumAuto) {
				// Step up from the minimum until the value lies above the maximum.
				double candidate = max;
				int count = 0;
				double increment;

				// Each value is min plus count steps rather than a running sum, so rounding error
				// does not build up over many ticks.
				for (double value = min; value <= max || value < max + step[0]; value = increment * count + min) {
					candidate = PreciseMath.round(value, decimals);
					increment = step[0];
					++count;
				}

				if (PreciseMath.subtract(candidate, dataMax) > step[0] && candidate != 0.0D
						|| !((dataMax - min) / (candidate - min) > 0.9523809523809523D) || candidate == 0.0D) {
					max = candidate;
				} else {
					max = PreciseMath.round(candidate + step[0], decimals);
				}
			} else {
				max = axis.maximum;
			}

			niceMin = min;
		} else {
			if (axis.minimumAuto) {
				niceMin = min;

				for (double value = 0.0D; value >= min || min - value < step[0]; value = PreciseMath.subtract(niceMin, step[0])) {
					niceMin = PreciseMath.round(value, decimals);
				}

				if ((!(PreciseMath.subtract(dataMin, niceMin) > step[0]) || niceMin == 0.0D) && (dataMin - max) / (niceMin - max) > 0.9523809523809523D && niceMin != 0.0D) {
					niceMin = PreciseMath.round(niceMin - step[0], decimals);
				}
			} else {
				niceMin = axis.minimum;
			}

			if (axis.maximumAuto) {
				double candidate = max;

				for (double value = 0.0D; value <= max || value < max + step[0]; value = PreciseMath.add(candidate, step[0])) {
					candidate = PreciseMath.round(value, decimals);
				}

				if (PreciseMath.subtract(candidate, dataMax) > step[0] && candidate != 0.0D
						|| !((dataMax - min) / (candidate - min) > 0.9523809523809523D) || candidate == 0.0D) {
					max = candidate;
				} else {
					max = PreciseMath.round(candidate + step[0], decimals);
				}
			} else {
				max = axis.maximum;
			}
		}

		// Only step[0] is written back; niceMin and max only steer the choice of step.
		double originalStep = step[0];
		double range = max - niceMin;
		double tickCount = range / step[0];
		// Ten ticks for line-break types and eleven otherwise. One more is allowed when the range
		// crosses zero, unless the data spans at least 9.091 steps. A fixed tick count or label
		// fitting allows 13.
		int maxTicks = isLineBreakType(axis.chart.type) ? 10 : 11;
		if (!axis.chart.hasFixedTickCount() && !fitLabels) {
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
			roundToNiceStep(step);
		} else {
			reduceTickStep(step);
			int limit;
			if (fitLabels) {
				Widget chart = axis.chart;
				int kind = series.kind;
				LabelStyle labelStyle = axis.labelStyle;
				// The series needs at least one point. Its label is the format, or its text for
				// direction 0 or 2, and the label for the axis maximum is measured.
				SeriesPoint point = series.values.getItem(0);
				String format = point.label;
				int direction = axis.direction;
				if (direction == 0 || direction == 2) {
					format = point.text;
				}

				boolean sourceLinked = labelStyle.sourceLinked;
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
					max /= 100.0D;
					format = "0%";
				}

				double scaled = Math.pow(10.0D, axis.displayUnits.getExponent()) * max;
				String text;
				if (sourceLinked) {
					text = LabelFormatter.format(chart.style, scaled, format, chart.enabled);
				} else {
					text = AxisLabelLayout.formatLabel(axis, scaled);
				}

				int width = bounds.width;
				int height = bounds.height;
				AbstractGraphicsContext canvas = axis.chart.canvas;
				int index = labelStyle.getIndex();
				Font font = labelStyle.getLayout();
				int labelMode = labelStyle.getLabelMode();
				IntDimension size = TextMeasurer.measure(canvas, text, index, font, new Vector2F(width, height), 1, 1, labelMode);
				measureLabel(axis.chart.canvas, axis, fitLabels, series, bounds);
				// A label 30 wide gives a threshold of 600, so bounds no wider than twenty labels
				// allow only nine steps.
				if (bounds.width <= size.width * 10 * 2) {
					limit = 9;
				} else {
					limit = 10;
				}
			} else {
				limit = 10;
			}

			// A reduced step is kept only while the range fits within limit steps. E.g. range 100
			// with step 10 reduces to 5, and since 100 > 50 the 10 is restored; range 40 keeps 5.
			if (range > limit * step[0]) {
				step[0] = originalStep;
			}

		}
	}

}
