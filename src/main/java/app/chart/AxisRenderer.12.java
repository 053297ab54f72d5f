package app.chart;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import app.helpers.Calculations;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import f.g.a.mc.draw.ByteUtil;

/**
 * Measures axis labels and sets the label sizes, repeat, tracker level and start and end margins
 * on the axis state, returning the total label size as width by height. Any early return yields 0
 * by 0 and leaves the label size fields as they were.
 */
public final class AxisRenderer {
    // ── Label Layout ───────────────────────────────────────────


    public static IntDimension layoutLabels(
            AbstractGraphicsContext canvas, ChartState state,
            IntRectangle rect, int labelAdjust, boolean vertical, SceneNode parent)
            throws Exception {

        // This is a shallow copy of the items, so the label count stays fixed for this call.
        ArrayList labels = (ArrayList) state.items.clone();
        Sheet tracker = state.getTrackerRef();

        // Returns 0 by 0 when stopped, for spacing 3, with no labels or with an empty rect.
        if (!state.isRunning() || state.getSpacing() == 3
                || labels.size() == 0 || MathUtil2.isEmpty(rect))
            return new IntDimension(0, 0);

        DiagramNode chart = state.getHost();

        ChartState axisState = chart.getOtherAxis();
        // isHiLo is set when the other axis crosses at its own maximum.
        boolean isHiLo = axisState.getMaximum() == axisState.getCrossing();

        // With a negative direction, labels are laid out only when isHiLo is false and spacing is
        // 2. Otherwise the size is 0 by 0.
        if (!(chart.getDirection() >= 0 || (chart.getDirection() < 0 && !isHiLo && state
                .getSpacing() == 2)))
            return new IntDimension(0, 0);

        FloatPoint[] bounds;
        boolean wtype;
        // Type 0 takes category bounds and sets wtype. Every other type uses value bounds.
        if (state.getType() == 0) {
            bounds = LabelLayout2
                    .categoryBounds(chart);
            wtype = true;
        } else {
            bounds = LabelLayout2
                    .valueBounds(chart);
            wtype = false;

        }

        boolean rotateMode = false;

        // A level-2 category axis uses rotateMode. Clearing closed and resetting the repeat to 1
        // means the fitting loops below never step the repeat for this axis.
        if (wtype && state.getLevel() == 2) {
            rotateMode = true;
            state.setClosed(false);
            state.setRepeat(1);
        }

        // The axis line counts as flat when both bounds share one Y.
        boolean isFlat = bounds[0].getY() == bounds[1].getY();

        if (wtype) {
            boolean isOrdinal = state.isActive()
                    || chart.isOrdinal();

            if (rotateMode) {
                int min = (int) chart.getScale()
                        .getMinimum();
                int max = (int) chart.getScale()
                        .getMaximum();
                int weight = state.getWeight();
                // Both branches size the slot count from dateDiff over the scale range. Ordinal
                // data adds one slot so both ends get a label. Otherwise a result of 0 is raised
                // to 1, so the step division below stays finite.
                if (isOrdinal)
                    labelAdjust = AxisRenderer
                            .dateDiff(weight, min, max,
                                    state.getHost().isDateMode())
                            + 1;
                else {
                    labelAdjust = AxisRenderer
                            .dateDiff(weight, min, max,
                                    state.getHost().isDateMode());
                    if (labelAdjust == 0)
                        labelAdjust = 1;
                }
            } else {
                if (!isOrdinal) {
                    // A non-ordinal category axis uses one interval fewer than the passed count. A
                    // result of 0 is raised to 1.
                    labelAdjust = labelAdjust - 1;
                    if (labelAdjust == 0)
                        labelAdjust = 1;
                }
            }
        } else {
            // A value axis gives each label one slot.
            labelAdjust = labels.size();
        }

        // This is the per-slot step along each direction. For example, bounds from x 0 to x 400
        // with a count of 8 give an xStep of 50.
        float spanX = (bounds[1].getX() - bounds[0].getX());
        float count = labelAdjust;
        float xStep = Math
                .abs(spanX / count);
        float spanY = (bounds[1].getY() - bounds[0].getY());
        float yStep = Math
                .abs(spanY / count);

        // Vertical category axis spreads its labels over the plot height.
        if (wtype && vertical) {
            // A vertical category axis spreads its labels over the plot height, and xStep drops to
            // 0.
            yStep = chart.getPlotArea().getHeight()
                    / count;
            xStep = 0;
        }

        double ang;
        // A vertical axis line is taken as 90 degrees, which keeps the slope division by a zero dx
        // out of atan.
        if (bounds[1].getX() == bounds[0].getX())
            ang = 1.5707963267948966;
        else
            ang = Math
                    .atan(Math.abs((bounds[0].getY() - bounds[1].getY()) / (bounds[1].getX() - bounds[0].getX())));
        // This converts to degrees. A rise of 30 over a run of 30 gives 45.
        ang = ang * 180.0 / Math.PI;

        // skip marks an axis line within 34 degrees of horizontal.
        boolean skip = MathUtil2.round(ang) <= 34;

        // Auto height is turned off, and the index reset to 0, for steep axes. For category axes
        // it is also turned off for flat ones, which always have skip set, since their angle is 0.
        if (tracker.isAutoHeight()) {
            boolean turnOff;
            if (wtype)
                turnOff = !skip || isFlat;
            else
                turnOff = !skip;

            if (turnOff) {
                tracker.setAutoHeight(false);
                tracker.setIndex(0);
            }
        }

        // When labelInterval exceeds the repeat, horizontal placement uses it as the step multiple
        // instead.
        int labelInterval = AxisRenderer.calcLabelInterval(state);
        ArrayList names = chart.getCategoryData().getNames();
        ArrayList[] groupLevels = chart
                .getCategoryData().getGroupLevels();
        boolean grouped = chart.getCategoryData().grouped;

        // ewGrouped needs a category axis, at least one group level and at least one name.
        boolean ewGrouped = (wtype && groupLevels != null
                && groupLevels.length > 0 && names.size() > 0);
        float scale = ChartScale.scaleFor(chart, vertical);
        // Category labels are reformatted when the tracker is visible or group levels exist, and
        // in both cases names must not be empty.
        boolean needsFormat = wtype
                && ((tracker.isVisible() && names.size() > 0) || (groupLevels != null
                && groupLevels.length > 0 && names.size() > 0));
        Vector2F pt = new Vector2F(0, 0);
        int maxW = 0, maxH = 0, firstHD2 = 0, lastHD2 = 0;
        // Auto-fit loop. Each pass sets pt to the space one label gets. While the state is closed
        // and that space is too small, the repeat grows and the pass restarts, but never beyond
        // the label count. The labels are then measured. If there is still more than twice the
        // label size to spare, the width ratio shrinks by 4/5 and the loop runs again. The ratio
        // goes 0.55, 0.44, 0.352, 0.2816, 0.2253 and 0.1802, and the last value fails the 0.20
        // test, so there are at most five shrinks.
        if (tracker.isAutoHeight()) {
            IntDimension bb1 = TextMeasurer.measureSample(canvas, "a",
                    tracker.getFormat());
            float maxWidth = AxisRenderer
                    .maxLabelWidth(canvas, state);
            float labelMaxWidthRatio = 0.55f;
            // Widen the label step until labels fit, then shrink the width ratio while there is room.
            while (true) {
                if (vertical) {
                    pt.setY(state.getRepeat() * yStep);
                    pt.setX(rect.getWidth() * labelMaxWidthRatio);

                    if (state.isClosed())
                        if (Math.abs(tracker.getEffectiveIndex()) == 0) {
                            if (pt.getY() < bb1.getHeight()
                                    && state.getRepeat() < labels.size()) {
                                state.setRepeat(state.getRepeat() + 1);
                                continue;
                            }
                        } else if (Math.abs(tracker.getEffectiveIndex()) == 90) {
                            if (pt.getY() < maxWidth
                                    && state.getRepeat() < labels.size()) {
                                state.setRepeat(state.getRepeat() + 1);
                                continue;
                            }
                        }
                } else {
                    if (labelInterval > state.getRepeat()) {
                        if (!isFlat && !skip) {
                            pt.setX(rect.getWidth() * 0.5f);
                            pt.setY(labelInterval * yStep);
                        } else {
                            pt.setX(labelInterval * xStep);
                            pt.setY(rect.getHeight() * labelMaxWidthRatio);
                        }
                    } else {
                        if (!isFlat && !skip) {
                            pt.setX(rect.getWidth() * 0.5f);
                            pt.setY(state.getRepeat() * yStep);
                        } else {
                            pt.setX(state.getRepeat() * xStep);
                            pt.setY(rect.getHeight() * labelMaxWidthRatio);
                        }
                    }
                    if (state.isClosed())
                        if (Math.abs(tracker.getEffectiveIndex()) == 0)
                            if (isFlat) {
                                // pt.x is 0 only when xStep is 0. In that case every label shares
                                // one position, so the repeat jumps to the label count and half
                                // the rect width is used.
                                if (pt.getX() == 0) {
                                    state.setRepeat(labels.size());
                                    pt.setX(rect
                                            .getWidth()
                                            * 0.5f);

                                } else if (pt.getX() < maxWidth
                                        && state.getRepeat() < labels.size()) {
                                    // On a value axis the tracker index is forced to 90 before
                                    // retrying. The repeat grows only while the slot is narrower
                                    // than one character height, so the retry does not add a
                                    // repeat step by itself.
                                    if (!wtype) {
                                        tracker.setIndex(90);
                                        if (pt.getX() < bb1.getHeight()) {
                                            state.setRepeat(state.getRepeat() + 1);
                                        }
                                        continue;
                                    } else {
                                        state.setRepeat(state.getRepeat() + 1);
                                        continue;
                                    }
                                }
                            } else if (skip) {
                                if (pt.getX() < maxWidth
                                        && state.getRepeat() < labels.size()) {
                                    tracker.setIndex(90);
                                    if (pt.getX() < bb1.getHeight()) {
                                        state.setRepeat(state.getRepeat() + 1);
                                        continue;
                                    } else
                                        continue;
                                }
                            } else {
                                if (pt.getY() < bb1.getHeight()) {
                                    state.setRepeat(state.getRepeat() + 1);
                                    continue;
                                }
                            }
                        else if (Math.abs(tracker.getEffectiveIndex()) == 90)
                            if (pt.getX() < bb1.getHeight()
                                    && state.getRepeat() < labels.size()) {
                                state.setRepeat(state.getRepeat() + 1);
                                continue;
                            }
                }

                // The accumulators are cleared on each pass, because the loop may measure the
                // labels several times.
                firstHD2 = 0;
                lastHD2 = 0;
                maxH = 0;
                maxW = 0;
                for (int i = 0; i < labels.size(); i++) {
                    // The tracker level is set once per pass from the base size times the sample
                    // character width, divided by the axis scale.
                    if (i == 0)
                        state.getTrackerRef().setLevel(MathUtil2
                                .toLevel(state.getTrackerRef().getBaseSize() * bb1
                                        .getWidth() / scale));
                    String value = formatLabelValue(state, labels.get(i));

                    if (wtype && needsFormat) {
                        if (rotateMode && grouped) {
                            // For grouped, rotated category labels, the first name whose key
                            // parses, together with a label of type 0, supplies the format. When
                            // none matches, the plain formatted value is kept. indexUsed only
                            // receives output.
                            for (Iterator it = names
                                    .iterator(); it.hasNext(); ) {
                                SettingNode lab = (SettingNode) it.next();
                                int[] indexUsed = {0};
                                boolean canFormat = AxisLayout.tryGetValue(lab.getKey(), chart.isDateMode(), indexUsed)
                                        && ByteUtil.typeOf(labels.get(i)) == 0;

                                if (canFormat) {
                                    value = lab.getLabel();

                                    value = LabelFormatter.format(
                                            state.getHost().getContext(), labels.get(i), value,
                                            chart.isDateMode());

                                    break;
                                }
                            }
                        } else {
                            // Labels past the end of names are formatted with an empty format
                            // string.
                            String formatString = "";
                            if (i < names.size()) {
                                formatString = ((SettingNode) names
                                        .get(i)).getLabel();
                            }
                            if (i < names.size()) {
                                ((SettingNode) names
                                        .get(i)).resolve();
                            }
                            value = LabelFormatter.format(
                                    state.getHost().getContext(), labels.get(i), formatString,
                                    chart.isDateMode());
                        }
                    }

                    // The 1 is added to pt.x for each measured label, so the nudge adds up. Here
                    // it stops after the first label, because the break below ends the loop.
                    if (ewGrouped
                            && tracker.getEffectiveIndex() == 0
                            && !vertical)
                        pt.setX(pt.getX() + 1);

                    IntDimension rSize = TextMeasurer.measure(canvas,
                            value, tracker.getEffectiveIndex(), tracker.getFormat(), pt, 1,
                            1);

                    if (rSize.getWidth() > maxW)
                        maxW = rSize.getWidth();
                    if (rSize.getHeight() > maxH)
                        maxH = rSize.getHeight();

                    // These are half extents along the axis, height when vertical and width
                    // otherwise. With a single label both come from the same label.
                    if (i == 0)
                        firstHD2 = vertical ? rSize.getHeight() / 2 : rSize.getWidth() / 2;
                    if (i == labels.size() - 1)
                        lastHD2 = vertical ? rSize.getHeight() / 2 : rSize.getWidth() / 2;

                    // Only the first label is measured in this case. lastHD2 keeps its reset value
                    // of 0 unless there is a single label.
                    if (ewGrouped
                            && i == 0
                            && tracker.getEffectiveIndex() == 0
                            && !vertical)
                        break;
                }
                state.labelMaxHeight = maxH;
                state.labelMaxWidth = maxW;

                // Stops once the free space is no more than twice the largest label or the ratio
                // is at 0.20 or below. A flat horizontal axis always stops after one measuring
                // pass.
                if (vertical ? pt.getY() / (float) maxH > 2
                        && labelMaxWidthRatio > .20 && pt.getX() * 4.0f / 5 > maxWidth
                        : !isFlat && (skip ? pt.getX() / (float) maxW > 2 && labelMaxWidthRatio > .20
                        : pt.getY() / (float) maxH > 2 && labelMaxWidthRatio > .20))
                    labelMaxWidthRatio = labelMaxWidthRatio * 4.0f / 5;
                else {
                    // A linked axis swaps the first and last half extents, matching the linked
                    // placement further down, where i and reversed trade roles.
                    if (state.isLinked()) {
                        int swap = lastHD2;
                        lastHD2 = firstHD2;
                        firstHD2 = swap;
                    }
                    break;
                }
            }
        } else {
            // Without auto height, only rotations of 0 and ±90 go through the fitting loop. Any
            // other angle uses fixed slot placement and overhang measurement.
            if ((tracker.getEffectiveIndex() == 0 || Math.abs(tracker
                    .getEffectiveIndex()) == 90)) {
                IntDimension bb1 = TextMeasurer.measureSample(canvas, "a",
                        tracker.getFormat());
                float maxWidth = AxisRenderer
                        .maxLabelWidth(canvas, state);
                float labelMaxWidthRatio = 0.55f;
                while (true) {
                    // The repeat is read once at the start of the pass and compared with
                    // labelInterval. The placement branches below still read the live value.
                    int repeat = state.getRepeat();
                    if (vertical) {
                        pt.setY(repeat * yStep);
                        pt.setX(rect.getWidth() * labelMaxWidthRatio);

                        if (state.isClosed())
                            if (Math.abs(tracker.getEffectiveIndex()) == 0) {
                                if (pt.getY() < bb1.getHeight()
                                        && state.getRepeat() < labels.size()) {
                                    state.setRepeat(state.getRepeat() + 1);
                                    continue;
                                }
                            } else if (Math.abs(tracker.getEffectiveIndex()) == 90) {
                                if (pt.getY() < maxWidth
                                        && state.getRepeat() < labels.size()) {
                                    state.setRepeat(state.getRepeat() + 1);
                                    continue;
                                }
                            }
                    } else {
                        if (labelInterval > repeat) {
                            if (!isFlat && !skip) {
                                pt.setX(rect.getWidth() * 0.5f);
                                pt.setY(labelInterval * yStep);
                            } else {
                                pt.setX(labelInterval * xStep);
                                pt.setY(rect.getHeight() * labelMaxWidthRatio);
                            }
                        } else {
                            if (!isFlat && !skip) {
                                pt.setX(rect.getWidth() * 0.5f);
                                pt.setY(state.getRepeat() * yStep);
                            } else {
                                pt.setX(state.getRepeat() * xStep);
                                pt.setY(rect.getHeight() * labelMaxWidthRatio);
                            }
                        }
                        if (state.isClosed())
                            if (Math.abs(tracker.getEffectiveIndex()) == 0) {
                                if (isFlat) {
                                    if (pt.getX() == 0) {
                                        state.setRepeat(labels.size());
                                        pt.setX(rect
                                                .getWidth()
                                                * 0.5f);

                                    } else if (pt.getX() < maxWidth
                                            && state.getRepeat() < labels.size()) {
                                        state.setRepeat(state.getRepeat() + 1);
                                        continue;
                                    }
                                } else {
                                    if (skip) {
                                        if (pt.getX() < maxWidth
                                                && state.getRepeat() < labels
                                                .size()) {
                                            state.setRepeat(state.getRepeat() + 1);
                                            continue;
                                        }
                                    } else {
                                        if (pt.getY() < bb1.getHeight()
                                                && state.getRepeat() < labels
                                                .size()) {
                                            state.setRepeat(state.getRepeat() + 1);
                                            continue;
                                        }
                                    }
                                }
                            } else if (Math.abs(tracker.getEffectiveIndex()) == 90) {
                                if (isFlat) {
                                    if (pt.getX() < bb1.getHeight()
                                            && state.getRepeat() < labels.size()) {
                                        state.setRepeat(state.getRepeat() + 1);
                                        continue;
                                    }
                                } else if (skip) {
                                    if (pt.getX() < bb1.getHeight()
                                            && state.getRepeat() < labels.size()) {
                                        state.setRepeat(state.getRepeat() + 1);
                                        continue;
                                    }
                                } else {
                                    if (pt.getX() < bb1.getHeight()
                                            && state.getRepeat() < labels.size()) {
                                        state.setRepeat(state.getRepeat() + 1);
                                        continue;
                                    }
                                }
                            }
                    }

                    maxW = 0;
                    maxH = 0;
                    firstHD2 = 0;
                    lastHD2 = 0;
                    for (int i = 0; i < labels.size(); i++) {
                        if (i == 0) {
                            state.getTrackerRef()
                                    .setLevel(MathUtil2
                                            .toLevel(state.getTrackerRef().getBaseSize() * bb1
                                                    .getWidth() / scale));
                        }
                        String value = formatLabelValue(state, labels.get(i));
                        if (wtype && needsFormat) {
                            if (rotateMode && grouped) {
                                for (Iterator it = names
                                        .iterator(); it.hasNext(); ) {
                                    SettingNode lab = (SettingNode) it.next();
                                    int[] indexUsed = {0};
                                    boolean canFormat = AxisLayout.tryGetValue(lab.getKey(), chart.isDateMode(), indexUsed)
                                            && ByteUtil.typeOf(labels.get(i)) == 0;

                                    if (canFormat) {
                                        value = lab.getLabel();

                                        value = LabelFormatter.format(
                                                state.getHost().getContext(), labels.get(i), value,
                                                chart.isDateMode());

                                        break;
                                    }
                                }
                            } else {
                                String formatString = "";
                                if (i < names.size()) {
                                    formatString = ((SettingNode) names
                                            .get(i)).getLabel();
                                }
                                if (i < names.size()) {
                                    ((SettingNode) names
                                            .get(i)).resolve();
                                }
                                value = LabelFormatter.format(
                                        state.getHost().getContext(), labels.get(i), formatString,
                                        chart.isDateMode());
                            }
                        }
                        if (ewGrouped
                                && tracker.getEffectiveIndex() == 0
                                && !vertical)
                            pt.setX(pt.getX() + 1);

                        IntDimension rSize = TextMeasurer.measure(canvas,
                                value, tracker.getEffectiveIndex(), tracker.getFormat(),
                                pt, 1, 1);

                        if (rSize.getWidth() > maxW)
                            maxW = rSize.getWidth();
                        if (rSize.getHeight() > maxH)
                            maxH = rSize.getHeight();

                        if (i == 0)
                            firstHD2 = vertical ? rSize.getHeight() / 2 : rSize.getWidth() / 2;
                        if (i == labels.size() - 1)
                            lastHD2 = vertical ? rSize.getHeight() / 2 : rSize.getWidth() / 2;
                    }
                    state.labelMaxHeight = maxH;
                    state.labelMaxWidth = maxW;

                    if (vertical ? pt.getY() / (float) maxH > 2
                            && labelMaxWidthRatio > .20 && pt.getX() * 4.0f / 5 > maxWidth
                            : !isFlat && (skip ? pt.getX() / (float) maxW > 2 && labelMaxWidthRatio > .20
                            : pt.getY() / (float) maxH > 2 && labelMaxWidthRatio > .20))
                        labelMaxWidthRatio = labelMaxWidthRatio * 4.0f / 5;
                    else {
                        if (state.isLinked()) {
                            int swap = lastHD2;
                            lastHD2 = firstHD2;
                            firstHD2 = swap;
                        }
                        break;
                    }
                }

            } else {
                // A vertical axis uses yStep as its slot size, so xStep is reused as the generic
                // step in this branch.
                if (vertical)
                    xStep = yStep;
                firstHD2 = 0;
                lastHD2 = 0;
                maxW = 0;
                maxH = 0;
                for (int i = 0; i < labels.size(); i++) {
                    int reversed = Calculations.sizeMinusTwo(labels, 1, i);
                    if (vertical)
                        if (state.isLinked())
                            if (tracker.getEffectiveIndex() > 0) {
                                pt.setX(rect.getWidth() * 0.5f);
                                // This is the slot centre counted back from the far edge. With a
                                // height of 300 and a step of 60, i 0 gives 270 and i 4 gives 30.
                                pt.setY(chart.getPlotArea().getHeight() - i * xStep
                                        - xStep / 2f);
                            } else {
                                pt.setX(rect.getWidth() * 0.5f);
                                pt.setY(chart.getPlotArea().getHeight() - reversed
                                        * xStep - xStep / 2f);
                            }
                        else if (tracker.getEffectiveIndex() > 0) {
                            pt.setX(rect.getWidth() * 0.5f);
                            pt.setY(chart.getPlotArea().getHeight() - reversed
                                    * xStep - xStep / 2f);
                        } else {
                            pt.setX(rect.getWidth() * 0.5f);
                            pt.setY(chart.getPlotArea().getHeight() - i * xStep
                                    - xStep / 2f);
                        }
                    else if (state.isLinked())
                        if (tracker.getEffectiveIndex() > 0) {
                            pt.setX(chart.getPlotArea()
                                    .getWidth()
                                    - i * xStep - xStep / 2f);
                            pt.setY(rect.getHeight() * 0.5f);
                        } else {
                            pt.setX(chart.getPlotArea()
                                    .getWidth()
                                    - reversed * xStep - xStep / 2f);
                            pt.setY(rect.getHeight() * 0.5f);
                        }
                    else if (tracker.getEffectiveIndex() > 0) {
                        pt.setX(chart.getPlotArea()
                                .getWidth()
                                - reversed * xStep - xStep / 2f);
                        pt.setY(rect.getHeight() * 0.5f);
                    } else {
                        pt.setX(chart.getPlotArea()
                                .getWidth()
                                - i * xStep - xStep / 2f);
                        pt.setY(rect.getHeight() * 0.5f);
                    }
                    // The point is kept at least half the rect size in each direction before
                    // measuring.
                    if (pt.getX() < rect.getWidth() * 0.5f)
                        pt.setX(rect.getWidth() * 0.5f);
                    if (pt.getY() < rect.getHeight() * 0.5f)
                        pt.setY(rect.getHeight() * 0.5f);
                    if (i == 0) {
                        IntDimension bb1 = TextMeasurer.measureSample(
                                canvas, "a", tracker.getFormat());
                        state.getTrackerRef().setLevel(MathUtil2
                                .toLevel(bb1
                                        .getWidth() * state.getTrackerRef().getBaseSize() / scale));
                    }
                    String value = formatLabelValue(state, labels.get(i));

                    if (wtype && needsFormat) {
                        if (rotateMode && grouped) {
                            for (Iterator it = names
                                    .iterator(); it.hasNext(); ) {
                                SettingNode lab = (SettingNode) it.next();
                                int[] indexUsed = {0};
                                boolean canFormat = AxisLayout.tryGetValue(lab.getKey(), chart.isDateMode(), indexUsed)
                                        && ByteUtil.typeOf(labels.get(i)) == 0;

                                if (canFormat) {
                                    value = lab.getLabel();

                                    value = LabelFormatter.format(
                                            state.getHost().getContext(), labels.get(i), value,
                                            chart.isDateMode());

                                    break;
                                }
                            }
                        } else {
                            String formatString = "";
                            if (i < names.size()) {
                                formatString = ((SettingNode) names
                                        .get(i)).getLabel();
                            }
                            if (i < names.size()) {
                                ((SettingNode) names
                                        .get(i)).resolve();
                            }
                            value = LabelFormatter.format(
                                    state.getHost().getContext(), labels.get(i), formatString,
                                    chart.isDateMode());
                        }

                    }
                    IntDimension rSize = TextMeasurer.measure(canvas,
                            value, tracker.getEffectiveIndex(), tracker.getFormat(),
                            pt, 1, 1);

                    if (rSize.getWidth() > maxW)
                        maxW = rSize.getWidth();
                    if (rSize.getHeight() > maxH)
                        maxH = rSize.getHeight();

                    // h is the largest label extent along the axis seen so far, not the current
                    // label's extent.
                    int h;
                    if (vertical)
                        h = maxH;
                    else
                        h = maxW;

                    // Overhang of the label past the first or last slot, depending on axis position and rotation.
                    int position = state.getPosition();
                    // Overhang is h minus the distance from the slot centre to the edge, and the
                    // largest value is kept. For example, a step of 40 at reversed 0 gives an edge
                    // of 20, and h 50 gives an overhang of 30. Positions 0 and 1 test index above
                    // 0, positions 2 and 3 test index below 0, and linked swaps i and reversed.
                    if (position == 0) {
                        if (state.isLinked()) {
                            if (tracker.getEffectiveIndex() > 0) {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        } else {
                            if (tracker.getEffectiveIndex() > 0) {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        }
                    } else if (position == 1) {
                        if (state.isLinked()) {
                            if (tracker.getEffectiveIndex() > 0) {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        } else {
                            if (tracker.getEffectiveIndex() > 0) {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        }
                    } else if (position == 2) {
                        if (state.isLinked()) {
                            if (tracker.getEffectiveIndex() < 0) {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        } else {
                            if (tracker.getEffectiveIndex() < 0) {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        }
                    } else if (position == 3) {
                        if (state.isLinked()) {
                            if (tracker.getEffectiveIndex() < 0) {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        } else {
                            if (tracker.getEffectiveIndex() < 0) {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        }
                    }
                }
                state.labelMaxWidth = maxW;
                state.labelMaxHeight = maxH;
            }
        }

        // Each group level adds its own label size, width when vertical and height otherwise, with
        // each group given an equal share of the rect. The repeat is reset to 1 first.
        if (wtype && (groupLevels != null && groupLevels.length > 0 && names.size() > 0)) {
            state.setRepeat(1);
            int localRotation = 0;
            // Vertical axes lay out their group labels turned by 90.
            if (vertical) localRotation = 90;
            for (int i = 0; i < groupLevels.length; i++) {
                List grouping = groupLevels[i];
                if (vertical) {
                    pt.setY((float) rect.getHeight() / grouping
                            .size());
                    pt.setX(rect.getWidth() * 0.5f);
                } else {
                    pt.setX((float) rect.getWidth() / grouping
                            .size());
                    pt.setY(rect.getHeight() * 0.5f);
                }
                IntDimension rSize = AxisRenderer
                        .layoutGroup(canvas, grouping, localRotation,
                                tracker, pt);
                if (vertical)
                    maxW += rSize.getWidth();
                else
                    maxH += rSize.getHeight();
            }
        }
        state.labelsWidth = maxW;
        state.labelsHeight = maxH;

        // When rotated, both margins become half the largest label size. Otherwise the fallback
        // uses the first and last overhangs, and when neither applies the margins stay as they
        // were.
        if (AxisRenderer.needsRotation(state, parent)) {
            if (vertical)
                state.startMargin = maxH / 2f;
            else
                state.startMargin = maxW / 2f;

            state.endMargin = state.startMargin;
        } else if (AxisRenderer.needsFallback(state, parent)) {
            state.startMargin = firstHD2;
            state.endMargin = lastHD2;
        }

        return new IntDimension(maxW, maxH);
    }

    /**
     * The cast to int truncates toward zero.
     */
    public static int measureExtent(DateValue d, boolean clip) {
        return (int) MathUtil2.extentOf(d, clip);
    }


}
