package app.chart2;

import app.chart2.Size2F;
import app.registry.ObjectConverter;

public class LinearScaleLayout extends LinearAxisScale {

    public LinearScaleLayout(ElementRenderer axis) {
        super(axis);
    }

    @Override
    public app.drawing3.FloatSize getBounds() {
        return computeShift();
    }

    /**
     * Linear map from start..end onto 0..size. With start 0, end 100 and size 200, x = 25 gives
     * 50, or 150 when inverted.
     */
    @Override
    public float getScaled(double x) {
        double end = owner.applyScale(maximum);
        double start = owner.applyScale(minimum);
        if (owner.owner.smoothed) {
            return size - (float) ((x - start) / (end - start) * size);
        }
        return (float) ((x - start) / (end - start) * size);
    }

    @Override
    public void updateLayout() {
        arrangeChildren();
    }

    @Override
    public void computeTicks(Rect4 bounds) {
        float width = bounds.width;
        float labelWidth = (getLabelSize(bounds)).width;
        int count = ticks.size;

        // too many labels for the width: use a coarser step and retry
        if (owner.labelVisible && count > 2 && labelWidth * (count - 1) > width) {
            tickIndex++;
            calculateTicks();
            computeTicks(bounds);
        }

        // The axis range snaps to the first and last tick, and the grid step is the index divided
        // by 10.
        if (ticks.size >= 2) {
            Object first = ticks.getAt(0).value;
            ObjectConverter.requireNotNull(first);
            minimum = (Double) first;

            Object last = ticks.getAt(ticks.size - 1).value;
            ObjectConverter.requireNotNull(last);
            maximum = (Double) last;

            if (owner.gridVisible) {
                double index = owner.labelVisible ? tickIndex : owner.tickInterval;
                owner.setGridVisible(index / 10.0);
            }
        }
    }

    @Override
    public void layoutLabels(Rect4 bounds) {
        values.clear();
        prepareLayout(bounds);

        // When not inverted, the tick order ends this method reversed, because it is flipped here
        // and twice more below.
        if (!owner.owner.smoothed)
            ticks.reverse();

        Size2F y = getLabelSize(bounds).copy();
        size = bounds.width;
        startPos = getPlotStart() + y.height;
        computeSpacing(y.copy());
        offset = 0.0f;
        shift = 0.0f;

        if (hasTickMarks) {
            float minStart = 0.0f;
            float maxOverflow = 0.0f;
            // For example, size 300 with 4 ticks gives a step of 100.
            float step = size / (ticks.size - 1);

            // The original order is restored so that position i * step matches tick i.
            if (!owner.owner.smoothed)
                ticks.reverse();

            for (int i = 0; i < ticks.size; i++) {
                float labelStart;
                float labelEnd;
                float position = i * step;
                // A nonzero lineWidth that is not a multiple of 90 places labels to one side of
                // getOffset, chosen by its sign. Otherwise each label is centred on its tick.
                if (owner.lineWidth != 0 && (owner.lineWidth % 90) != 0) {
                    float width = ticks.getAt(i).size;
                    if (owner.lineWidth > 0) {
                        labelStart = getOffset() + position - width;
                        labelEnd = getOffset();
                    } else {
                        labelStart = getOffset() * -1.0f;
                        position -= getOffset();
                        labelEnd = width + position;
                    }
                } else {
                    float extent = ticks.getAt(i).size / 2.0f;
                    labelStart = position - extent;
                    labelEnd = extent + position;
                }

                if (labelStart < 0.0f && labelStart < minStart) {
                    minStart = labelStart;
                }
                if (labelEnd > bounds.width) {
                    float overflow = labelEnd - bounds.width;
                    if (overflow > maxOverflow) {
                        maxOverflow = overflow;
                    }
                }
            }

            if (!owner.owner.smoothed)
                ticks.reverse();

            // shift moves the leftmost label to start at 0, and offset holds the largest overhang
            // past bounds.width.
            this.shift = minStart * -1.0f;
            this.offset = maxOverflow;
        }
    }

    @Override
    public void positionItems(Rect4 bounds) {
        double end = owner.applyScale(maximum);
        double start = owner.applyScale(minimum);

        for (int i = 0; i < ticks.size; i++) {
            float x;
            FormattedCell point = ticks.getAt(i);
            Object value = point.value;
            ObjectConverter.requireNotNull(value);
            double number = owner.applyScale((Double) value);

            if (!owner.owner.smoothed) {
                // This equals (number - start) / (end - start) * size. For example, start 0, end
                // 10, size 100 and number 4 give 40; the else branch gives 60.
                x = size - (float) ((end - number) / (end - start) * size);
            } else {
                x = (float) ((end - number) / (end - start) * size);
            }

            point.position = axisMode == 0 ? getPlotStart() : startPos - getPlotStart() - point.extent;
            // Centres the label on x.
            point.offset = x - point.size / 2.0f;
        }

        for (AxisElement element : getElements())
            if (element == null) throw null;
    }
}
