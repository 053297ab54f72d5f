package app.chart2;

import app.chart2.odf.drawing.SizeF;
import app.registry.ObjectConverter;

public class LinearAxisRenderer extends LinearAxisScale {

    @Override
    public float getScaled(double value) {
        double max = this.scale.transform(this.maximum);
        double min = this.scale.transform(this.minimum);
        float position;
        if (this.scale.options.reversed) {
            position = (float) ((value - min) / (max - min) * (double) this.height);
        } else {
            // Larger values land nearer 0 (the top). With min 0, max 100, height 200 and value 25,
            // position is 200 - 50 = 150; a reversed axis gives 50.
            position = this.height - (float) ((value - min) / (max - min) * (double) this.height);
        }

        return position;
    }

    @Override
    public void layoutLabels(Size2F context) {
        float len = context.length;
        float neededLen = this.computeSize(context).height;
        int maxLabels = this.labels.count;
        // If the labels don't fit, the major unit grows by 1 and measuring repeats. For example,
        // 11 labels of 20 need 200 > 150, so the method retries until the labels fit or at most
        // two remain.
        if (this.scale.autoMajorUnit && maxLabels > 2 && neededLen * (float) (maxLabels - 1) > len) {
            this.majorUnit += 1.0D;
            calculateTicks();
            layoutLabels(context);
        }

        // With two or more labels, minimum and maximum snap to the first and last label values. An
        // automatic minor unit is set to a tenth of the major unit.
        if (this.labels.count >= 2) {
            Object first = ((AxisLabel) this.labels.get(0)).value;
            ObjectConverter.checkNotNull(first);
            minimum = (Double) first;
            Object last = ((AxisLabel) this.labels.get(this.labels.count - 1)).value;
            ObjectConverter.checkNotNull(last);
            maximum = (Double) last;
            if (this.scale.autoMinorUnit) {
                this.scale.setMinorUnit((this.scale.autoMajorUnit ? this.majorUnit : this.scale.majorUnit) / 10);
            }
        }

    }

    @Override
    public void layout(Size2F context) {
        this.ticks.clear();
        createLabels(context);
        // Labels are reversed before measuring so their order follows the drawing direction.
        if (this.scale.options.reversed) {
            this.labels.reverse();
        }

        SizeF size = computeSize(context).getSizeF();
        float valuesW = size.width;
        width = getMargin() + valuesW;
        height = context.length;
        setLabelSize(size.toSize());
        double max = this.scale.transform(maximum);
        double min = this.scale.transform(minimum);

        for (int i = 0; i < this.labels.count; ++i) {
            if (((AxisLabel) this.labels.get(i)).visible) {
                Object value = this.labels.get(i).value;
                ObjectConverter.checkNotNull(value);
                double layoutPoint = this.scale.transform((Double) value);
                double layoutOffset = this.labels.get(i).height;
                float y;
                if (this.scale.options.reversed) {
                    y = this.height - (float) ((max - layoutPoint) / (max - min) * (double) this.height);
                } else {
                    y = (float) ((max - layoutPoint) / (max - min) * (double) this.height);
                }

                // The overflow fields record the largest amount a centered label spills past
                // either end. They only grow here.
                double top_y = (double) y - layoutOffset / 2.0D;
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
        double max = this.scale.transform(this.maximum);
        double min = this.scale.transform(this.minimum);

        for (int i = 0; i < this.labels.count; ++i) {
            AxisLabel current = (AxisLabel) this.labels.get(i);
            Object value = current.value;
            ObjectConverter.checkNotNull(value);
            double layoutPoint = this.scale.transform((Double) value);
            float y;
            if (this.scale.options.reversed) {
                y = this.height - (float) ((max - layoutPoint) / (max - min) * (double) this.height);
            } else {
                y = (float) ((max - layoutPoint) / (max - min) * (double) this.height);
            }

            y -= current.height / 2.0F;
            // Position 1 right-aligns labels against the margin; any other position places them at
            // the margin from the left.
            current.left = this.position == 1 ? this.width - this.getMargin() - current.width : this.getMargin();
            current.top = y;
        }

    }

    public LinearAxisRenderer(AxisScale scale) {
        super(scale);
    }

    @Override
    public app.drawing3.FloatSize getBounds() {
        return this.computePosition();
    }

    @Override
    public void updateLayout() {
        this.resetSeries();
    }
}
