/*
 * Lays out and positions category labels along the axis height, with one slot per step from
 * computeStepCount. layout decides which categories get labels: all of them when a label fits,
 * otherwise an interval found by ceiling division. It then sizes the axis from the labels. For
 * rotated labels on an axis with no owner, it grows offsetX or offsetY by how far labels spill
 * past either end. arrange then places each cell through getScaled, so layout must run first to
 * set width, height and the label sizes.
 */
package app.chart2;

import app.drawing3.FloatSize;
import app.helpers.Calculations;
import app.registry.ObjectConverter;

public class BarAxisLayout extends DateAxisBase {
    @Override
    public FloatSize getBounds() { return super.computePosition(); }
    @Override
    public void updateLayout() {
        super.refreshPhase();
    }
    @Override
    public float getScaled(double value) {
        int maxIndex = ObjectConverter.toInt32(super.axis.maxValue, 14);
        int stepCount = super.computeStepCount(super.axis.owner.segmentCount);
        // Position is the share of steps unitsBetween counts between value and maxIndex, times
        // height: e.g. 3 of 10 steps on a 200 high axis gives 60 when smoothed; unsmoothed axes
        // measure from the other end, giving 140.
        if (!super.axis.owner.smoothed) {
            return super.height - (float) MathUtil.unitsBetween(super.axis.owner.segmentCount, ObjectConverter.toInt32(value, 14), maxIndex) / (float) stepCount * super.height;
        } else {
            return (float) MathUtil.unitsBetween(super.axis.owner.segmentCount, ObjectConverter.toInt32(value, 14), maxIndex) / (float) stepCount * super.height;
        }
    }

    /**
     * Measures with a temporary cell for minValue, taking the height measureWords gives in
     * available, then removes it from children and from the element so the real labels are
     * untouched; that one label's height stands for all.
     */
    public final float measureLabelHeight(Size2F available) {
        FormattedCell cell = super.createChild(super.axis.minValue);
        FloatSize measured = cell.measureWords(available);
        float labelHeight = measured.height;
        super.children.removeItem(cell);
        super.removeChild(cell);
        return labelHeight;
    }

    /**
     * Reads height, so within layout it is only meaningful once height has been set to
     * available.height.
     */
    public final float barStep() {
        int stepCount = super.computeStepCount(super.axis.owner.segmentCount);
        return super.height / (float) stepCount;
    }

    @Override
    public void layout(Size2F available) {
        super.items.clear();
        super.loadCategories();
        super.updatePhase();
        // With labels and grid both visible, the axis is first reset to label every category
        // (threshold and initial value 1, markerSize equal to segmentCount); the fit test below
        // may then replace the interval.
        if (super.axis.labelVisible && super.axis.gridVisible) {
            super.axis.markerSize = super.axis.owner.segmentCount;
            super.axis.markerStyle = 0;
            super.axis.setThreshold(1.0D);
            super.axis.setInitialValue(1.0D);
            super.axis.labelVisible = true;
            super.axis.gridVisible = true;
        }

        // With only the grid visible, initialValue takes Calculations.decodeRatioValue of
        // threshold, falling back to 1 when that gives 0, and markerStyle follows markerSize.
        if (!super.axis.labelVisible && super.axis.gridVisible) {
            super.axis.setInitialValue(Calculations.decodeRatioValue(super.axis.threshold, 2.0D, 14) == 0 ? 1.0D : Calculations.decodeRatioValue(super.axis.threshold, 2.0D, 14));
            super.axis.gridVisible = true;
            super.axis.markerStyle = super.axis.markerSize;
        }

        int stepCount = super.computeStepCount(super.axis.owner.segmentCount);
        float slotHeight = available.height / (float) stepCount;
        // Half the available width less the spacing is the room a label gets; the fit test below
        // compares the label height with it.
        float slotWidth = available.width * 0.5F - super.computeSpacing();
        Size2F slot = new Size2F(slotWidth, slotHeight);
        Size2F contextSize = new Size2F(super.axis.context.getWidth(), super.axis.context.getHeight());
        float labelHeight;
        // A lineWidth that is nonzero and not a multiple of 90 (e.g. 45, but not 0, 90 or -180)
        // takes the height measureLabel reports over the whole context; otherwise one temporary
        // minValue label is measured.
        if (super.axis.lineWidth != 0 && super.axis.lineWidth % 90 != 0) {
            FloatSize rotatedSize = this.measureLabel(contextSize);
            labelHeight = rotatedSize.height;
        } else {
            labelHeight = this.measureLabelHeight(contextSize);
        }

        if (super.axis.labelVisible && super.axis.gridVisible) {
            // A label that fits keeps every category labelled; a NaN height also lands here, since
            // the comparison is negated.
            if (!(labelHeight > slot.width)) {
                super.axis.setThreshold(1.0D);
                super.axis.setInitialValue(1.0D);
                super.axis.markerSize = super.axis.owner.segmentCount;
                super.axis.markerStyle = super.axis.markerSize;
            } else {
                int totalSteps = super.computeStepCount(super.axis.owner.segmentCount);
                // Otherwise the number of labels that fit along available.height sets the
                // interval; ObjectConverter.toInt32 makes it a whole count.
                float fitRatio = available.height / labelHeight;
                int labelsPerAxis = Math.max(1, ObjectConverter.toInt32(fitRatio, 13));
                // Ceiling division, e.g. 10 steps with 3 labels gives 3 remainder 1, so the
                // interval is 4. At least one label is kept, so the divisor is never
                // 0.
                int remainder = totalSteps % labelsPerAxis;
                int interval = totalSteps / labelsPerAxis;
                super.setIntervalFromDays(remainder == 0 ? interval : interval + 1);
            }
        } else if (super.axis.labelVisible || !super.axis.gridVisible) {
            if (super.axis.labelVisible);
        } else {
            // The same grid-only setting as above, applied again after measuring.
            super.axis.setInitialValue(Calculations.decodeRatioValue(super.axis.threshold, 2.0D, 14) == 0 ? 1.0D : Calculations.decodeRatioValue(super.axis.threshold, 2.0D, 14));
            super.axis.markerStyle = super.axis.markerSize;
        }

        // Labels are laid out before measuring; width becomes the label width plus spacing, and
        // height the full available height, which barStep reads below.
        super.layoutLabels(available);
        FloatSize labelSize = super.measureLabel(available).copy();
        super.width = labelSize.width + super.computeSpacing();
        super.height = available.height;
        FloatSize labelCopy = labelSize.copy();
        super.arrangeChildren(labelCopy);
        float halfSize = super.axis.getScaledSize().getSize() / 2;
        // An axis with an owner, or unrotated labels, just pads both ends by half the font size
        // and stops; only ownerless rotated labels reach the spill check.
        if (!super.axis.hasNoOwner() || super.axis.lineWidth == 0) {
            super.offsetX = halfSize;
            super.offsetY = halfSize;
            return;
        }

        float step = this.barStep();

        // offsetX and offsetY are not reset on this path, so each keeps the larger of its earlier
        // value and the spill found here.
        for (int index = 0; index < super.children.size; ++index) {
            FormattedCell cell = super.children.getAt(index);
            float cellHeight = cell.height;
            if (cell.visible) {
                // Centres run up from the bottom: index i sits at available.height minus (i + 0.5)
                // steps, e.g. 190 for i = 0 with a height of 200 and steps of 20.
                float center = (float) available.height - (step / 2.0F + (float) index * step);
                float overflow;
                if (super.axis.lineWidth > 0) {
                    // Spill past the far end: e.g. center 190, halfSize 6 and cell height 30 give
                    // 214, which is 14 beyond a height of 200, so offsetY becomes at least 14.
                    overflow = center - halfSize + cellHeight;
                    if (overflow > super.height) {
                        overflow -= super.height;
                        if (overflow > super.offsetY) {
                            super.offsetY = overflow;
                        }
                    }
                } else {
                    // Spill below 0: e.g. center 10, halfSize 6 and cell height 30 give -14,
                    // flipped to 14 for offsetX.
                    overflow = center + halfSize - cellHeight;
                    if (overflow < 0.0F) {
                        overflow *= -1.0F;
                        if (overflow > super.offsetX) {
                            super.offsetX = overflow;
                        }
                    }
                }
            }
        }

    }

    @Override
    public void arrange(Size2F available) {
        // Needs layout first: barStep and the final y read height, and each cell's value must be
        // an Integer category.
        double step = (double) this.barStep();
        float halfSize = super.axis.getScaledSize().getSize() / 2;

        for (int index = 0; index < super.children.size; ++index) {
            FormattedCell cell = super.children.getAt(index);
            int category = ((Integer) cell.value).intValue();
            float position = this.getScaled((double) category);
            // Ownerless axes, or charts with a legend, move the label half a step into its slot.
            if (super.axis.hasNoOwner() || super.axis.context.chart.hasLegend) {
                position += (float) (step / 2.0D);
            }

            if (super.axis.owner.smoothed) {
                position = super.height - position;
            }

            // Rotated labels shift by halfSize for a positive lineWidth, or by halfSize less the
            // cell height for a negative one; unrotated labels are centred by adding half their
            // height.
            if (super.axis.lineWidth != 0 && super.axis.lineWidth % 90 != 0) {
                if (super.axis.lineWidth > 0) {
                    position += halfSize;
                } else {
                    position = position - halfSize + cell.height;
                }
            } else {
                position += cell.height / 2.0F;
            }

            // Phase 1 right-aligns labels inside the spacing; any other phase puts them at the
            // spacing from the left.
            float left = super.phase == 1 ? super.width - super.computeSpacing() - cell.width : super.computeSpacing();

            cell.x = left;
            // y counts from the top: e.g. position 160 on a 200 high axis puts the cell at 40.
            cell.y = super.height - position;
        }

        // every child element has to be present once arranged
        AxisElement[] elements = this.toArray();
        for (AxisElement element : elements) {
            if (element == null) {
                throw new NullPointerException();
            }
        }

    }
    public BarAxisLayout(ElementRenderer axis) { super(axis); }
}
