/*
 * Lays out a linear value axis whose tick labels stand along its height. measure computes ticks
 * and label sizes, widens the axis by the label width and records how far labels overhang top and
 * bottom; layoutLabels coarsens the major unit until labels fit and resets minimum and maximum to
 * the first and last label; arrange centers each label on its value. Positions map a value between
 * the renderer-transformed minimum and maximum onto the height, counted from the top unless the
 * owner is smoothed.
 */
package app.chart2;

import app.drawing3.FloatSize;
import app.registry.ObjectConverter;

public class LinearAxisRenderer extends LinearAxisScale {

    @Override
    public float getScaled(double value) {
        double max = this.renderer.transform(this.maximum);
        double min = this.renderer.transform(this.minimum);
        float position;
        if (this.renderer.owner.smoothed) {
            position = (float) ((value - min) / (max - min) * (double) this.height);
        } else {
            position = this.height - (float) ((value - min) / (max - min) * (double) this.height);
        }

        return position;
    }

    @Override
    public void layoutLabels(Size2F context) {
        float len = context.height;
        float neededLen = this.measureLabels(context).height;
        int maxLabels = this.children.size;
        // Each pass adds one to the major unit, recomputes ticks and recurses, until the labels'
        // total height fits or two or fewer labels remain. Example: height 100, label height 20,
        // seven labels need 20*6 = 120, so the unit grows.
        if (this.renderer.owner.autoSize && maxLabels > 2 && neededLen * (float) (maxLabels - 1) > len) {
            this.majorUnit += 1.0D;
            calculateTicks();
            layoutLabels(context);
        }

        // Runs after any recursive pass as well, so the bounds end at the outermost labels of the
        // final tick set; label values must be non-null Doubles.
        if (this.children.size >= 2) {
            Object first = this.children.getAt(0).value;
            ObjectConverter.checkNotNull(first);
            minimum = (Double) first;
            Object last = this.children.getAt(this.children.size - 1).value;
            ObjectConverter.checkNotNull(last);
            maximum = (Double) last;
            if (this.renderer.owner.wrapText) {
                this.renderer.setInitialValue((this.renderer.owner.autoSize ? this.majorUnit : this.renderer.threshold) / 10);
            }
        }

    }

    @Override
    public void measure(Size2F context) {
        this.ticks.clear();
        calculate(context);
        if (this.renderer.owner.smoothed) {
            this.children.reverse();
        }

        FloatSize size = measureLabels(context);
        float valuesW = size.width;
        width = computeSpacing() + valuesW;
        height = context.height;
        setContentSize(size.copy());
        double max = this.renderer.transform(maximum);
        double min = this.renderer.transform(minimum);

        for (int i = 0; i < this.children.size; ++i) {
            if (this.children.getAt(i).visible) {
                Object value = this.children.getAt(i).value;
                ObjectConverter.checkNotNull(value);
                double layoutPoint = this.renderer.transform((Double) value);
                double layoutOffset = this.children.getAt(i).height;
                float y;
                if (this.renderer.owner.smoothed) {
                    y = this.height - (float) ((max - layoutPoint) / (max - min) * (double) this.height);
                } else {
                    y = (float) ((max - layoutPoint) / (max - min) * (double) this.height);
                }

                double top_y = (double) y - layoutOffset / 2.0D;
                // offsetX keeps the largest amount a label sticks out above the top and offsetY
                // the largest below the bottom; e.g. y 5 with label height 20 gives top -5, so
                // offsetX becomes at least 5.
                if (top_y < 0.0D && -1.0D * top_y > (double) this.offsetX) {
                    this.offsetX = (float) top_y * -1.0F;
                }
                double bottom_y = (double) y + layoutOffset / 2.0D;
                if (bottom_y > (double) height && bottom_y - (double) height > (double) this.offsetY) {
                    this.offsetY = (float) (bottom_y - (double) this.height);
                }
            }
        }

    }

    @Override
    public void arrange(Size2F context) {
        double max = this.renderer.transform(this.maximum);
        double min = this.renderer.transform(this.minimum);

        for (int i = 0; i < this.children.size; ++i) {
            FormattedCell current = this.children.getAt(i);
            Object value = current.value;
            ObjectConverter.checkNotNull(value);
            double layoutPoint = this.renderer.transform((Double) value);
            float y;
            if (this.renderer.owner.smoothed) {
                y = this.height - (float) ((max - layoutPoint) / (max - min) * (double) this.height);
            } else {
                y = (float) ((max - layoutPoint) / (max - min) * (double) this.height);
            }

            y -= current.height / 2.0F;
            // Phase 1 right-aligns labels against the far side, leaving the spacing gap; any other
            // phase starts them just after the spacing.
            current.x = this.phase == 1 ? this.width - this.computeSpacing() - current.width : this.computeSpacing();
            current.y = y;
        }

    }

    public LinearAxisRenderer(ElementRenderer scale) {
        super(scale);
    }

    @Override
    public app.drawing3.FloatSize getBounds() {
        return this.computePosition();
    }

    @Override
    public void updateLayout() {
        this.refreshPhase();
    }
}
