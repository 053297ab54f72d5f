package app.chart2;

import app.chart2.Size2F;
import app.drawing3.FloatSize;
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
     * Linear map from start..end onto 0..width. With start 0, end 100 and width 200, x = 25 gives
     * 50, or 150 when inverted.
     */
    @Override
    public float getScaled(double x) {
        double end = owner.applyScale(maximum);
        double start = owner.applyScale(minimum);
        if (owner.owner.smoothed) {
            return width - (float) ((x - start) / (end - start) * width);
        }
        return (float) ((x - start) / (end - start) * width);
    }

    @Override
    public void updateLayout() {
        adjustPhase();
    }

    @Override
    public void layoutLabels(Size2F bounds) {
        float width = bounds.width;
        float labelWidth = measureLabels(bounds).width;
        int count = ticks.size;

        // too many labels for the width: use a coarser step and retry
        if (owner.labelVisible && count > 2 && labelWidth * (count - 1) > width) {
            tickIndex++;
            calculateTicks();
            layoutLabels(bounds);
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
                owner.setInitialValue(index / 10.0);
            }
        }
    }

    @Override
    public void measure(Size2F bounds) {
        ticks.clear();
        calculate(bounds);

        // When not inverted, the tick order ends this method reversed, because it is flipped here
        // and twice more below.
        if (!owner.owner.smoothed)
            ticks.reverse();

        FloatSize y = measureLabels(bounds).copy();
        width = bounds.width;
        height = computeSpacing() + y.height;
        setContentSize(y.copy());
        offsetX = 0.0f;
        offsetY = 0.0f;

        if (checkEdgeOverflow) {
            float minStart = 0.0f;
            float maxOverflow = 0.0f;
            // For example, width 300 with 4 ticks gives a step of 100.
            float step = width / (ticks.size - 1);

            // The original order is restored so that position i * step matches tick i.
            if (!owner.owner.smoothed)
                ticks.reverse();

            for (int i = 0; i < ticks.size; i++) {
                float labelStart;
                float labelEnd;
                float position = i * step;
                // A nonzero lineWidth that is not a multiple of 90 places labels to one side of
                // computeOffset, chosen by its sign. Otherwise each label is centred on its tick.
                if (owner.lineWidth != 0 && (owner.lineWidth % 90) != 0) {
                    float width = ticks.getAt(i).width;
                    if (owner.lineWidth > 0) {
                        labelStart = computeOffset() + position - width;
                        labelEnd = computeOffset() + position;
                    } else {
                        labelStart = computeOffset() * -1.0f;
                        position -= computeOffset();
                        labelEnd = width + position;
                    }
                } else {
                    float extent = ticks.getAt(i).width / 2.0f;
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

            // offsetX moves the leftmost label to start at 0, and offsetY holds the largest overhang
            // past bounds.width.
            this.offsetX = minStart * -1.0f;
            this.offsetY = maxOverflow;
        }
    }

    @Override
    public void arrange(Size2F bounds) {
        double end = owner.applyScale(maximum);
        double start = owner.applyScale(minimum);

        for (int i = 0; i < ticks.size; i++) {
            float x;
            FormattedCell point = ticks.getAt(i);
            Object value = point.value;
            ObjectConverter.requireNotNull(value);
            double number = owner.applyScale((Double) value);

            if (!owner.owner.smoothed) {
                // This equals (number - start) / (end - start) * width. For example, start 0, end
                // 10, width 100 and number 4 give 40; the else branch gives 60.
                x = width - (float) ((end - number) / (end - start) * width);
            } else {
                x = (float) ((end - number) / (end - start) * width);
            }

            point.y = phase == 0 ? computeSpacing() : height - computeSpacing() - point.height;
            // Centres the label on x.
            point.x = x - point.width / 2.0f;
        }

        for (AxisElement element : toArray())
            if (element == null) throw null;
    }
}
