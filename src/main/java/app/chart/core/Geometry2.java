/*
 * Computes value-axis data ranges from lists of chart series, measures the span of axis labels,
 * and turns an axis start value into a pixel position. calcDataRange sorts a series list in place
 * and picks a branch from the first series: bar type, line type, or any other type. For the bar
 * branches, axis.scaleState also decides whether values are read raw or converted. Results come
 * back through one-element arrays used as out parameters. computeGroupedRange calls calcDataRange
 * once per group and merges the results; mergeRanges merges two lists through computeExtents.
 * Several methods also write to the AxisModel (setMaximumValue, setMinimumValue, setStartValue),
 * so calling them changes axis state.
 */
package app.chart.core;

import app.chart.CellsUtils;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import app.graphics.path.PathData;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chart geometry. This class converts logical axis values to pixel
 * coordinates and computes data ranges for many chart types.
 */
public final class Geometry2 {

	/**
	 * Calculate the data range of a series list, which is sorted first.
	 * outStart[0] receives the minimum, outEnd[0] the maximum.
	 * 
	 * @return true if any value was taken into the range
	 */
	public static boolean calcDataRange(
	        ArrayList list,
	        double[] outStart,
	        double[] outEnd,
	        AxisModel axis,
	        int groupCount) {

	    // The sort reorders the caller's list in place, and the first element afterwards picks the
	    // branch. The inner loops below break at the first series outside the chosen family, so a
	    // series counts only if it sorts into the leading run of that family.
	    Collections.sort(list, new SeriesComparator());
	    boolean hasMissing = false;
	    // Both ends start at zero, so a range that never receives a value stays [0, 0]. In the
	    // summing branches only a sum below the start or above the end replaces an end.
	    outStart[0] = 0.0d;
	    outEnd[0] = 0.0d;

	    // An empty list makes get(0) throw, so callers must pass at least one series.
	    ElementNode firstSeries = (ElementNode) list.get(0);

	    if (firstSeries.isBarType()) {
	        // With scaleState false, each point's maxValue is used as is. Otherwise the branch
	        // further down reads initialValue and passes both finished ends through applyLogScale.
	        if (!axis.scaleState) {
	            // Linear value axis
	            if (!firstSeries.isGrouped()
	                    && !(firstSeries.chartType == 38 || firstSeries.chartType == 41)) {
	                // rangeStart from classifySign decides which end the first value seeds: 1
	                // seeds outStart, 2 seeds outEnd, and any other result leaves both at zero.
	                int rangeStart = classifySign(list);
	                ArrayList indexList = new ArrayList();
	                int maxDataCount = maxValueCount(list);

	                boolean firstValue = true;

	                // At each point index up to the longest series, negative and positive values
	                // across the series are summed separately. Example: 3, -2 and 4 at one index
	                // give sumPos 7 and sumNeg -2, so the range widens to at least [-2, 7].
	                for (int idx = 0; idx < maxDataCount; ++idx) {
	                    double sumNeg = 0.0d;
	                    double sumPos = 0.0d;
	                    boolean hasNeg = false;
	                    boolean hasPos = false;
	                    boolean isFirstInSeries = true;

	                    for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	                        ElementNode node = (ElementNode) list.get(sIdx);
	                        // This uses break rather than continue, so the scan at this index
	                        // stops at the first non-bar series in sorted order.
	                        if (!node.isBarType()) break;

	                        DataSet ds = node.dataSet;
	                        SeriesPoint dp = ds.pointAt(idx);
	                        // A series with no point at this index is skipped for this index only.
	                        if (dp == null) continue;

	                        double value = dp.maxValue;
	                        boolean secondaryAxis = dp.bold;
	                        // The returned flag becomes true as soon as any point read here has
	                        // bold set to false.
	                        if (!secondaryAxis) hasMissing = true;

	                        // firstValue is true only for the first non-null point over all
	                        // indices. isFirstInSeries resets at each index, so the first point of
	                        // every later index is also compared against the seeded end.
	                        if (firstValue) {
	                            // First value globally
	                            if (rangeStart == 1) {
	                                outStart[0] = value;
	                            } else if (rangeStart == 2) {
	                                outEnd[0] = value;
	                            }
	                            firstValue = false;
	                            isFirstInSeries = false;
	                        } else if (isFirstInSeries) {
	                            // First value at this index
	                            if (rangeStart == 1) {
	                                if (value < outStart[0]) {
	                                    outStart[0] = value;
	                                }
	                            } else if (rangeStart == 2) {
	                                if (value > outEnd[0]) {
	                                    outEnd[0] = value;
	                                }
	                            }
	                            isFirstInSeries = false;
	                        }

	                        // Accumulate negative and positive
	                        if (value < 0.0d) {
	                            sumNeg += value;
	                            hasNeg = true;
	                        }
	                        if (value > 0.0d) {
	                            sumPos += value;
	                            hasPos = true;
	                        }
	                    }

	                    // The sums are applied only after every series at this index has been
	                    // added, so a whole stack can widen the range even when no single value
	                    // does.
	                    if (hasNeg && sumNeg < outStart[0]) {
	                        outStart[0] = sumNeg;
	                    }
	                    if (hasPos && sumPos > outEnd[0]) {
	                        outEnd[0] = sumPos;
	                    }
	                }
	            } else {
	                // Running total over the series at each index
	                int maxCount = maxValueCount(list);
	                boolean first = true;

	                // At each index, rowValue is a running total across the series, and every
	                // partial total is a candidate. Example: 5, -8 and 2 give partial totals 5, -3
	                // and -1, so that index contributes [-3, 5].
	                for (int idx = 0; idx < maxCount; ++idx) {
	                    double rowValue = 0.0d;

	                    for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	                        ElementNode node = (ElementNode) list.get(sIdx);
	                        if (!node.isBarType()) break;

	                        DataSet ds = node.dataSet;
	                        SeriesPoint dp = ds.pointAt(idx);
	                        if (dp == null) continue;

	                        // Points with bold set are left out of the total entirely, so they can
	                        // neither seed nor widen the range.
	                        if (dp.bold) continue;

	                        rowValue += dp.maxValue;

	                        // The first counted partial total seeds both ends, and only here is
	                        // the flag set. If every point is skipped, the result is [0, 0] and
	                        // the return value is false.
	                        if (first) {
	                            outStart[0] = rowValue;
	                            outEnd[0] = rowValue;
	                            first = false;
	                            hasMissing = true;
	                        } else {
	                            if (rowValue < outStart[0]) {
	                                outStart[0] = rowValue;
	                            }
	                            if (rowValue > outEnd[0]) {
	                                outEnd[0] = rowValue;
	                            }
	                        }
	                    }
	                }
	            }
	        } else {
	            // Log scale value axis
	            if (!firstSeries.isGrouped()
	                    && !(firstSeries.chartType == 38 || firstSeries.chartType == 41)) {
	                int rangeStart = classifySign(list);
	                ArrayList indexList = new ArrayList();
	                int maxDataCount = maxValueCount(list);

	                boolean firstValue = true;

	                for (int idx = 0; idx < maxDataCount; ++idx) {
	                    double sumNeg = 0.0d;
	                    double sumPos = 0.0d;
	                    boolean hasNeg = false;
	                    boolean hasPos = false;
	                    boolean isFirstInSeries = true;

	                    for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	                        ElementNode node = (ElementNode) list.get(sIdx);
	                        if (!node.isBarType()) break;

	                        DataSet ds = node.dataSet;
	                        SeriesPoint dp = ds.pointAt(idx);
	                        if (dp == null) continue;

	                        double value = ByteUtil.toDouble(dp.initialValue);
	                        boolean secondaryAxis = dp.bold;
	                        if (!secondaryAxis) hasMissing = true;

	                        if (firstValue) {
	                            if (rangeStart == 1) {
	                                outStart[0] = value;
	                            } else if (rangeStart == 2) {
	                                outEnd[0] = value;
	                            }
	                            firstValue = false;
	                            isFirstInSeries = false;
	                        } else if (isFirstInSeries) {
	                            if (rangeStart == 1) {
	                                if (value < outStart[0]) {
	                                    outStart[0] = value;
	                                }
	                            } else if (rangeStart == 2) {
	                                if (value > outEnd[0]) {
	                                    outEnd[0] = value;
	                                }
	                            }
	                            isFirstInSeries = false;
	                        }

	                        if (value < 0.0d) {
	                            sumNeg += value;
	                            hasNeg = true;
	                        }
	                        if (value > 0.0d) {
	                            sumPos += value;
	                            hasPos = true;
	                        }
	                    }

	                    if (hasNeg && sumNeg < outStart[0]) {
	                        outStart[0] = sumNeg;
	                    }
	                    if (hasPos && sumPos > outEnd[0]) {
	                        outEnd[0] = sumPos;
	                    }
	                }

	                // Sums and extremes are computed on unconverted values. Only the two final
	                // ends pass through applyLogScale, so the conversion is applied after summing,
	                // not to each point.
	                outStart[0] = axis.applyLogScale(outStart[0]);
	                outEnd[0] = axis.applyLogScale(outEnd[0]);
	            } else {
	                // Running total over the series at each index, log scale
	                int maxCount = maxValueCount(list);
	                boolean first = true;

	                for (int idx = 0; idx < maxCount; ++idx) {
	                    double rowValue = 0.0d;

	                    for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	                        ElementNode node = (ElementNode) list.get(sIdx);
	                        if (!node.isBarType()) break;

	                        DataSet ds = node.dataSet;
	                        SeriesPoint dp = ds.pointAt(idx);
	                        if (dp == null) continue;

	                        if (dp.bold) continue;

	                        double val = ByteUtil.toDouble(dp.initialValue);
	                        rowValue += val;

	                        if (first) {
	                            outStart[0] = rowValue;
	                            outEnd[0] = rowValue;
	                            first = false;
	                            hasMissing = true;
	                        } else {
	                            if (rowValue < outStart[0]) {
	                                outStart[0] = rowValue;
	                            }
	                            if (rowValue > outEnd[0]) {
	                                outEnd[0] = rowValue;
	                            }
	                        }
	                    }
	                }

	                // As in the other scaled branch, only the finished running-total extremes are
	                // converted.
	                outStart[0] = axis.applyLogScale(outStart[0]);
	                outEnd[0] = axis.applyLogScale(outEnd[0]);
	            }
	        }
	    } else if (firstSeries.isLineType()) {
	        // Chart types 2 and 5 of the first series select this branch ahead of the switch
	        // below.
	        boolean isPie = firstSeries.chartType == 2 ||
	                         firstSeries.chartType == 5;

	        if (isPie) {
	            // Range of the running total as a share of the absolute sum
	            int maxCount = maxValueCount(list);
	            // At each index, sumPos is a running total and pctMin/pctMax track its lowest and
	            // highest partial values, both starting at zero. sumNeg adds up absolute values.
	            // Example: 4, -6 and 2 give partial totals 4, -2 and 0, and an absolute sum of 12,
	            // so the candidates are -0.1667 and 0.3333.
	            for (int idx = 0; idx < maxCount; ++idx) {
	                double sumPos = 0.0d;
	                double sumNeg = 0.0d;
	                double pctMin = 0.0d;
	                double pctMax = 0.0d;

	                for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	                    ElementNode node = (ElementNode) list.get(sIdx);
	                    if (!node.isLineType()) break;

	                    DataSet ds = node.dataSet;
	                    SeriesPoint dp = ds.pointAt(idx);
	                    if (dp == null) continue;

	                    double val = dp.maxValue;
	                    sumPos += val;
	                    sumNeg += Math.abs(val);

	                    if (sumPos < pctMin) pctMin = sumPos;
	                    if (sumPos > pctMax) pctMax = sumPos;
	                }

	                // An index whose absolute sum is zero (all zeros or no points) is skipped,
	                // which avoids dividing by zero. Because the outputs start at zero, this range
	                // always contains 0.
	                if (sumNeg != 0.0d) {
	                    double normalizedMin = pctMin / sumNeg;
	                    if (normalizedMin < outStart[0]) outStart[0] = normalizedMin;
	                    double normalizedMax = pctMax / sumNeg;
	                    if (normalizedMax > outEnd[0]) outEnd[0] = normalizedMax;
	                }
	            }
	        } else {
	            boolean isStacked;
	            // The listed chart types take the path that records the first series' share
	            // separately by sign. Every other type falls through to the simpler share range
	            // further down.
	            switch (firstSeries.chartType) {
	                case 2:
	                case 8:
	                case 11:
	                case 16:
	                case 20:
	                case 23:
	                case 26:
	                case 30:
	                case 33:
	                case 52:
	                case 55:
	                    isStacked = true;
	                    break;
	                default:
	                    isStacked = false;
	                    break;
	            }

	            if (isStacked) {
	                int maxCount = maxValueCount(list);

	                // Each of the four extremes has its own first flag, so it is seeded by its
	                // first qualifying value instead of being compared against the initial zero.
	                boolean firstPosMin = true;
	                boolean firstNegMin = true;
	                boolean firstPosMax = true;
	                boolean firstNegMax = true;

	                double endNegMax = 0.0d;
	                double endNegMin = 0.0d;
	                double endPosMax = 0.0d;
	                double endPosMin = 0.0d;

	                for (int cnt = 0; cnt < maxCount; ++cnt) {
	                    double lineRange = 0.0d;
	                    double lineValLo = 0.0d;
	                    double lineValHi = 0.0d;
	                    double lineNeg = 0.0d;

	                    for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	                        ElementNode node = (ElementNode) list.get(sIdx);
	                        if (!node.isLineType()) break;

	                        DataSet ds = node.dataSet;
	                        SeriesPoint dp = ds.pointAt(cnt);
	                        if (dp != null) {
	                            double val = dp.maxValue;

	                            // lineNeg takes only the value of the series at position 0 of the
	                            // sorted list.
	                            if (sIdx == 0) {
	                                lineNeg = val;
	                            }

	                            lineRange += Math.abs(val);

	                            if (val < 0.0d) {
	                                lineValLo += val;
	                            }
	                            if (val > 0.0d) {
	                                lineValHi += val;
	                            }
	                        }

	                        // Share of the first series' value once the last series is reached
	                        if (sIdx == list.size() - 1) {
	                            // The share is taken once the loop reaches the last list position,
	                            // even when that series has no point at this index. If the
	                            // absolute sum is zero, 0/0 gives NaN, which fails both tests
	                            // below and records nothing. If the last series is not line type,
	                            // the loop breaks first and no share is taken.
	                            double pct = lineNeg / lineRange;

	                            // For negative shares, endNegMax keeps the one closest to zero;
	                            // for positive shares, endPosMin keeps the smallest. Example:
	                            // shares -0.4 and -0.1 leave endNegMax at -0.1.
	                            if (pct < 0.0d) {
	                                if (firstNegMax) {
	                                    firstNegMax = false;
	                                    endNegMax = pct;
	                                } else if (pct > endNegMax) {
	                                    endNegMax = pct;
	                                }
	                            }
	                            if (pct > 0.0d) {
	                                if (firstPosMin) {
	                                    firstPosMin = false;
	                                    endPosMin = pct;
	                                } else if (pct < endPosMin) {
	                                    endPosMin = pct;
	                                }
	                            }
	                        }
	                    }

	                    // pctLo is never positive and pctHi never negative. Example: values 3 and
	                    // -1 give an absolute sum of 4, so pctLo is -0.25 and pctHi is 0.75.
	                    // Seeding requires a non-zero share, so an index with no negatives cannot
	                    // seed endNegMin with 0.
	                    if (lineRange != 0.0d) {
	                        double pctLo = lineValLo / lineRange;
	                        if (firstNegMin && pctLo != 0.0d) {
	                            firstNegMin = false;
	                            endNegMin = pctLo;
	                        } else if (pctLo < endNegMin) {
	                            endNegMin = pctLo;
	                        }

	                        double pctHi = lineValHi / lineRange;
	                        if (firstPosMax && pctHi != 0.0d) {
	                            firstPosMax = false;
	                            endPosMax = pctHi;
	                        } else if (pctHi > endPosMax) {
	                            endPosMax = pctHi;
	                        }
	                    }
	                }

	                // When only non-zero positive shares were seen, the range is [endPosMin,
	                // endPosMax]. When only negative shares were seen, it is [endNegMin,
	                // endNegMax]. Otherwise it is [endNegMin, endPosMax], which stays [0, 0] if
	                // nothing was seeded. With a single group and both axis ends automatic, the
	                // computed outer end is also written to the axis.
	                if (!firstPosMax && firstNegMin) {
	                    outStart[0] = endPosMin;
	                    outEnd[0] = endPosMax;
	                    if (groupCount == 1 && axis.maxAuto && axis.minAuto) {
	                        axis.setMaximumValue(outEnd[0]);
	                    }
	                } else if (firstPosMax && !firstNegMin) {
	                    outStart[0] = endNegMin;
	                    outEnd[0] = endNegMax;
	                    if (groupCount == 1 && axis.maxAuto && axis.minAuto) {
	                        axis.setMinimumValue(outStart[0]);
	                    }
	                } else {
	                    outStart[0] = endNegMin;
	                    outEnd[0] = endPosMax;
	                }
	            } else {
	                // Negative and positive sums as a share of the absolute sum
	                int maxCount = maxValueCount(list);
	                // At each index, the negative sum and the positive sum are each divided by the
	                // absolute sum. Example: -2 and 6 give -0.25 and 0.75. Because the outputs
	                // start at zero, the result always contains 0.
	                for (int idx = 0; idx < maxCount; ++idx) {
	                    double lineRange = 0.0d;
	                    double lineValLow = 0.0d;
	                    double lineValHigh = 0.0d;

	                    for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	                        ElementNode node = (ElementNode) list.get(sIdx);
	                        if (!node.isLineType()) break;

	                        DataSet ds = node.dataSet;
	                        SeriesPoint dp = ds.pointAt(idx);
	                        if (dp == null) continue;

	                        double val = dp.maxValue;
	                        lineRange += Math.abs(val);

	                        if (val < 0.0d) {
	                            lineValLow += val;
	                        }
	                        if (val > 0.0d) {
	                            lineValHigh += val;
	                        }
	                    }

	                    if (lineRange != 0.0d) {
	                        double pctLo = lineValLow / lineRange;
	                        if (pctLo < outStart[0]) {
	                            outStart[0] = pctLo;
	                        }
	                        double pctHi = lineValHigh / lineRange;
	                        if (pctHi > outEnd[0]) {
	                            outEnd[0] = pctHi;
	                        }
	                    }
	                }
	            }
	        }
	        // The line-type branch returns true whether or not any point was read.
	        hasMissing = true;
	    } else {
	        // Other series types: range of the single values
	        boolean firstValue = true;

	        // For any other series type, every value of every series is visited. firstValue is
	        // shared across series, not reset for each one.
	        for (int sIdx = 0; sIdx < list.size(); ++sIdx) {
	            ElementNode node = (ElementNode) list.get(sIdx);
	            DataSet ds = node.dataSet;

	            // Values are collected for the path check further down only when the series has
	            // showValues set and hasChartType(37, 40) is true.
	            boolean useMaxAsCategory = node.showValues &&
	                    node.hasChartType(37, 40);

	            ArrayList valueList = new ArrayList();
	            double cumTotal = 0.0d;

	            for (int idx = 0; idx < ds.getCount(); ++idx) {
	                // A measure whose getValue() is true is skipped entirely. One whose copy() is
	                // true sets the flag but contributes no value.
	                if (ds.measureAt(idx) != null && ds.measureAt(idx).getValue()) continue;
	                if (ds.measureAt(idx) != null && ds.measureAt(idx).copy()) {
	                    hasMissing = true;
	                    continue;
	                }

	                // A null or NaN measure contributes 0.0, which still enters both the range and
	                // the running total.
	                double currentValue = 0.0d;

	                if (ds.measureAt(idx) == null) {
	                    // null point
	                }
	                else if (Double.isNaN(ds.measureAt(idx).asDouble())) {
	                    // NaN
	                }
	                else {
	                    currentValue = ds.measureAt(idx).asDouble();
	                }

	                // Running total for axis style type 78
	                if (axis.axisStyle.type == 78) {
	                    // With axis style type 78, each value becomes a running total, and a
	                    // measure marked isCumulative replaces the total with its own value.
	                    // Example: 2, 3, cumulative 10, then 1 become 2, 5, 10 and 11.
	                    if (ds.measureAt(idx) != null && ds.measureAt(idx).isCumulative()) {
	                        cumTotal = currentValue;
	                    } else {
	                        cumTotal += currentValue;
	                    }
	                    currentValue = cumTotal;
	                }

	                if (useMaxAsCategory) {
	                    valueList.add(Double.valueOf(currentValue));
	                    valueList.size();
	                }

	                if (!firstValue) {
	                    // Subsequent value
	                    if (currentValue < outStart[0]) {
	                        outStart[0] = currentValue;
	                    }
	                    if (currentValue > outEnd[0]) {
	                        outEnd[0] = currentValue;
	                    }
	                } else {
	                    // For type 78, the first total pins one end to zero: 5 gives [0, 5] and -4
	                    // gives [-4, 0]. Exactly 0 leaves both ends at their earlier value.
	                    if (axis.axisStyle.type == 78) {
	                        if (currentValue > 0.0d) {
	                            outStart[0] = 0.0d;
	                            outEnd[0] = currentValue;
	                        } else if (currentValue < 0.0d) {
	                            outStart[0] = currentValue;
	                            outEnd[0] = 0.0d;
	                        }
	                    } else {
	                        outStart[0] = currentValue;
	                        outEnd[0] = currentValue;
	                    }
	                    firstValue = false;
	                }
	                hasMissing = true;
	            }

	            // Lower the minimum where the curve through the values dips below it
	            if (useMaxAsCategory && valueList.size() > 2) {
	                // For a series with more than two collected values, a path is built through
	                // the points (index as x, value as y) and its bounds are measured with
	                // CellsUtils.toBoundsFromRect. If shapeBounds.end lies below the current
	                // minimum, the minimum is lowered.
	                Path2 path = new Path2();
	                try {
	                    int vSize = valueList.size();
	                    double[] vData = new double[vSize];
	                    for (int vIdx = 0; vIdx < valueList.size(); ++vIdx) {
	                        vData[vIdx] = ((Double) valueList.get(vIdx)).doubleValue();
	                    }

	                    FloatPoint[] fpArr = new FloatPoint[vSize];
	                    int minCnt = 0;
	                    int minLoc = 0;

	                    for (int vIdx = 0; vIdx < vSize; ++vIdx) {
	                        fpArr[vIdx] = new FloatPoint(vIdx, (float) vData[vIdx]);
	                        // minCnt counts the points exactly equal to the current minimum, and
	                        // minLoc keeps the last such index. outStart may come from an earlier
	                        // series, so a series without that value gets minCnt 0.
	                        if (outStart[0] == vData[vIdx]) {
	                            ++minCnt;
	                            minLoc = vIdx;
	                        } else {
	                            double maxValue = outEnd[0];
	                            double pointValue = vData[vIdx];
	                        }
	                    }

	                    // This continue belongs to the loop over series, so a series holding none
	                    // of the minimum values gets no adjustment.
	                    if (minCnt <= 0) continue;

	                    path.setPoints(fpArr);
	                    Bounds shapeBounds = CellsUtils.toBoundsFromRect(path);

	                    if (shapeBounds.end < outStart[0]) {
	                        if (minCnt == 1) {
	                            int numPts;

	                            // With a single minimum point, a neighbour is chosen: index 1 when
	                            // the minimum is first, the previous index when it is last, and
	                            // otherwise the left neighbour only if it is strictly lower than
	                            // the right one.
	                            if (minLoc == 0) {
	                                numPts = 1;
	                            } else if (minLoc == --vSize) {
	                                numPts = minLoc - 1;
	                            } else {
	                                numPts = minLoc - 1;
	                                if (!(vData[numPts] < vData[minLoc + 1])) {
	                                    numPts = minLoc + 1;
	                                }
	                            }

	                            // The chosen neighbour is moved down to the minimum. The path data
	                            // is emptied before setPoints so that the rebuilt path holds only
	                            // the new points, and then it is measured again.
	                            fpArr[numPts].y = (float) outStart[0];
	                            PathData pathData = path.data;
	                            pathData.segments = null;
	                            pathData.segmentCount = 0;
	                            pathData.pointCount = 0;
	                            path.setPoints(fpArr);

	                            Bounds shapeBounds2 = CellsUtils.toBoundsFromRect(path);
	                            // q1 compares how far the original path reaches below the minimum
	                            // with how far the flattened path does. Example: 2 below versus 4
	                            // below gives 0.5, which exceeds 0.33, so the minimum is lowered
	                            // through Calculations.diffQuotientPlus. With several equal
	                            // minima, the minimum is lowered without this test.
	                            double q1 = (shapeBounds.end - outStart[0]) /
	                                    (shapeBounds2.end - outStart[0]);

	                            if (q1 > 0.33d) {
	                                outStart[0] = Calculations.diffQuotientPlus(
	                                        shapeBounds.end, outStart[0], 100.0d, outStart[0]);
	                            }
	                        } else {
	                            outStart[0] = Calculations.diffQuotientPlus(
	                                    shapeBounds.end, outStart[0], 100.0d, outStart[0]);
	                        }
	                    }
	                } catch (Throwable t) {
	                    throw t;
	                }
	            }
	        }
	    }

	    // The return value is false only when no branch ever set the flag.
	    return hasMissing;
	}

	/**
	 * Merge data ranges from two series lists.
	 */
	public static boolean mergeRanges(
	        List list1,
	        List list2,
	        double[] outStart,
	        double[] outEnd,
	        AxisModel axis) {

	    // The result stays true only if allSeriesHidden holds for both lists.
	    boolean allHidden = true;

	    double[] range1 = new double[1];
	    double[] range2 = new double[1];
	    // computeExtents writes list1's start into range1 and its end into range2; list2 gets its
	    // own pair below.
	    computeExtents(list1, range1, range2, axis);

	    double start1 = range1[0];
	    double end1 = range2[0];

	    double[] range3 = new double[1];
	    double[] range4 = new double[1];
	    computeExtents(list2, range3, range4, axis);

	    double start2 = range3[0];
	    double end2 = range4[0];

	    // The merged range takes the smaller start and the larger end. Example: [1, 5] and [-2, 3]
	    // give [-2, 5].
	    if (start1 < start2) {
	        outStart[0] = start1;
	    } else {
	        outStart[0] = start2;
	    }

	    if (end1 < end2) {
	        outEnd[0] = end2;
	    } else {
	        outEnd[0] = end1;
	    }

	    // A fixed axis bound replaces the computed end, passed through applyLogScale first when
	    // scaleState is set.
	    if (!axis.minAuto) {
	        outStart[0] = axis.scaleState ? axis.applyLogScale(axis.minBound) : axis.minBound;
	    }
	    if (!axis.maxAuto) {
	        outEnd[0] = axis.scaleState ? axis.applyLogScale(axis.maxBound) : axis.maxBound;
	    }

	    if (!allSeriesHidden(list1) || !allSeriesHidden(list2)) {
	        allHidden = false;
	    }

	    return allHidden;
	}

	/**
	 * Compute the data range over the grouped series.
	 */
	public static boolean computeGroupedRange(
	        List list,
	        double[] outStart,
	        double[] outEnd,
	        AxisModel axis) {

	    // groupOverlapping splits the list into groups. Each group is handed to calcDataRange,
	    // which sorts that group in place.
	    List groups = groupOverlapping(list);
	    outStart[0] = 0.0d;
	    outEnd[0] = 0.0d;
	    int emptyGroups = 0;

	    for (int idx = 0; idx < ((ArrayList) groups).size(); ++idx) {
	        double[] sTemp = new double[1];
	        double[] eTemp = new double[1];
	        // The group count is passed on, so calcDataRange can write an axis end only when there
	        // is a single group.
	        boolean hasVals = calcDataRange((ArrayList) groups.get(idx), sTemp, eTemp, axis, ((ArrayList) groups).size());

	        double start = sTemp[0];
	        double end = eTemp[0];

	        // Leading groups that report no values are counted and skipped, and the first group
	        // with values seeds both ends. Later groups widen the range even when they report no
	        // values. Example: false, then true with [2, 9], then false with [0, 0] gives [0, 9].
	        if (idx == emptyGroups && !hasVals) {
	            // Leading groups without values are skipped
	            ++emptyGroups;
	        } else if (idx == emptyGroups) {
	            outStart[0] = start;
	            outEnd[0] = end;
	        } else {
	            if (start < outStart[0]) {
	                outStart[0] = start;
	            }
	            if (end > outEnd[0]) {
	                outEnd[0] = end;
	            }
	        }
	    }

	    // When every group lacked values and exactly one axis end is automatic, the range becomes
	    // [0, 1]. The fixed end is written as 1 or 0 for the minimum, and as logBase or 1 for the
	    // maximum, depending on scaleState.
	    if (emptyGroups == ((ArrayList) groups).size() && axis.minAuto != axis.maxAuto) {
	        outStart[0] = 0.0d;
	        outEnd[0] = 1.0d;
	        if (!axis.minAuto) {
	            axis.setMinimumValue(axis.scaleState ? 1.0d : 0.0d);
	        }
	        if (!axis.maxAuto) {
	            axis.setMaximumValue(axis.scaleState ? axis.logBase : 1.0d);
	        }
	    } else {
	        // Fixed bounds override the merged ends, converted with applyLogScale under
	        // scaleState.
	        if (!axis.minAuto) {
	            outStart[0] = axis.scaleState ? axis.applyLogScale(axis.minBound) : axis.minBound;
	        }
	        if (!axis.maxAuto) {
	            outEnd[0] = axis.scaleState ? axis.applyLogScale(axis.maxBound) : axis.maxBound;
	        }
	    }

	    // A non-null overrideValue stretches the range to include zero: [3, 8] becomes [0, 8] and
	    // [-5, -1] becomes [-5, 0].
	    if (axis.axisStyle.extraStyle.overrideValue != null) {
	        if (outStart[0] > 0.0d) {
	            outStart[0] = 0.0d;
	        }
	        if (outEnd[0] < 0.0d) {
	            outEnd[0] = 0.0d;
	        }
	    }

	    // The method returns true only when allSeriesHidden holds for the whole list.
	    if (!allSeriesHidden(list)) {
	        return false;
	    }

	    return true;
	}

	/**
	 * Measure the total span of the axis labels.
	 */
	public static int measureLabelSpan(
	        AbstractGraphicsContext gCtx,
	        AxisModel axis,
	        boolean isVertical,
	        ElementNode series,
	        IntRectangle clipRect) {

	    // Axis type 3 takes no label space and returns before any measuring.
	    if (axis.axisType == 3) {
	        return 0;
	    }

	    ChartContext4 axisStyle = axis.axisStyle;
	    LabelStyle labelFmt = axis.labelStyle;
	    int totalSpan = 0;

	    // The default format code comes from the label of the series' first point.
	    String formatCode = series.dataSet.pointAt(0).label;
	    // labelFmt.visible chooses between LabelFormatter2 with the format code and
	    // AxisLabelLayout.formatLabel.
	    boolean rotated = labelFmt.visible;

	    for (int idx = 0; idx < axis.extraLabels.size(); ++idx) {
	        // Each stored label value is passed through axis.logPow before it is formatted.
	        double currentValue = axis.logPow(((Double) axis.extraLabels.get(idx)).doubleValue());

	        // For a line-type series, the value is divided by 100 and formatted with code "0%", so
	        // a stored 50 is formatted from 0.5.
	        if (series.isLineType()) {
	            currentValue /= 100.0d;
	            formatCode = "0%";
	        }

	        String textStr = rotated
	                ? LabelFormatter2.format(axisStyle.style, Double.valueOf(currentValue), formatCode, axisStyle.enabled)
	                : AxisLabelLayout.formatLabel(axis, Double.valueOf(currentValue));

	        int w = clipRect.width;
	        int h = clipRect.height;

	        // Every label is measured against the full clip-rectangle size, using the label
	        // style's index and layout.
	        IntDimension textDim = TextLayoutUtil.measureTextAtAngle(
	                axis.axisStyle.canvas, textStr, labelFmt.getIndex(), labelFmt.getLayout(),
	                new Vector2F(w, h), 1, 1);

	        // The first and last labels count half
	        int labelSize = 0;
	        // A vertical axis adds label widths and a horizontal one adds heights. The first and
	        // last labels count half, using integer division.
	        if (isVertical) {
	            if (idx == 0 || idx == axis.extraLabels.size() - 1) {
	                labelSize = textDim.width / 2;
	            } else {
	                labelSize = textDim.width;
	            }
	        } else {
	            if (idx == 0 || idx == axis.extraLabels.size() - 1) {
	                labelSize = textDim.height / 2;
	            } else {
	                labelSize = textDim.height;
	            }
	        }

	        totalSpan += labelSize;

	        // Each end label takes off 1 more and each inner label 2. Example: vertical widths 20,
	        // 30 and 40 give 9 + 28 + 19 = 56. A single label is both first and last, so it counts
	        // half its size minus 1.
	        if (idx == 0 || idx == axis.extraLabels.size() - 1) {
	            totalSpan -= 1;
	        } else {
	            totalSpan -= 2;
	        }
	    }

	    // totalSpan is already an int, so a non-negative total comes back unchanged. A negative
	    // one truncates toward zero: -3 becomes -2.
	    return (int) (0.5d + totalSpan);
	}

	/**
	 * Convert the axis start value, clamped to the axis bounds and stored
	 * back, to a pixel position along the axis.
	 */
	public static float valueToPosition(
	        AxisModel axis,
	        float baseOffset,
	        float pixelRange,
	        boolean flip) {

	    // invert is the exclusive-or of flip and axis.inverted, so flip reverses whatever
	    // direction the axis already has.
	    boolean invert = false;
	    if (flip) {
	        invert = !axis.inverted;
	    } else {
	        invert = axis.inverted;
	    }

	    // Start, maximum and minimum are all converted with applyLogScale under scaleState, so the
	    // arithmetic below works in one unit.
	    double effectiveStart = axis.scaleState
	            ? axis.applyLogScale(axis.startValue)
	            : axis.startValue;

	    double effectiveEnd = axis.scaleState
	            ? axis.applyLogScale(axis.maxBound)
	            : axis.maxBound;

	    double effectiveMin = axis.scaleState
	            ? axis.applyLogScale(axis.minBound)
	            : axis.minBound;

	    double totalRange = effectiveEnd - effectiveMin;

	    // A zero-length span returns 0 before the axis start value is touched.
	    if (totalRange == 0.0d) {
	        return 0.0f;
	    }

	    // Cross mode 1 moves the start to the axis maximum.
	    if (axis.crossMode == 1) {
	        effectiveStart = effectiveEnd;
	    }

	    // The start is clamped into [min, max]. Example: with bounds 0 to 100, a start of 120
	    // becomes 100 and -5 becomes 0.
	    if (effectiveStart > effectiveEnd) {
	        effectiveStart = effectiveEnd;
	    }
	    if (effectiveStart < effectiveMin) {
	        effectiveStart = effectiveMin;
	    }

	    // The clamped start is written back to the axis, converted back with logPow under
	    // scaleState so it is stored in the same units it was read in.
	    if (axis.scaleState) {
	        axis.setStartValue(axis.logPow(effectiveStart));
	    } else {
	        axis.setStartValue(effectiveStart);
	    }

	    // Without inversion the distance is measured from the maximum end. Example: min 0, max
	    // 100, start 25, range 200 and offset 10 give 10 + 75/100 × 200 = 160; inverted, they give
	    // 10 + 25/100 × 200 = 60.
	    if (!invert) {
	        return (float) (baseOffset +
	                (effectiveEnd - effectiveStart) / totalRange * (double) pixelRange);
	    } else {
	        return (float) (baseOffset +
	                (effectiveStart - effectiveMin) / totalRange * (double) pixelRange);
	    }
	}
}
