/*
 * Works out a value axis's range and ticks. calculate gets the data minimum and maximum through
 * computeBounds on the legend area of the enclosing ChartLayout4. It adjusts that range by the
 * owner's autoFit, smoothing and flipped flags and the first series type, and derives the axis
 * ends majorUnit (top) and step (bottom). It then calls the subclass hooks in a fixed order:
 * computeTickInterval, calculateTicks, layoutLabels. It may add one extra tick at either end, then
 * calls finish. measureLabels sizes the sampled tick labels.
 */
package app.chart2;

import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;

public abstract class AxisScaleBase extends FlowNode {
    /**
     * Data range from computeBounds, widened or defaulted in calculate; the axis ends themselves
     * are kept in majorUnit and step.
     */
    public double minimum;
    public double maximum;
    /**
     * Top of the axis: it starts as maximum and is replaced by the fixed value when autoFit is
     * off. It can be raised by one interval for an extra top label.
     */
    public double majorUnit;
    /**
     * Bottom of the axis: it starts as minimum and is replaced by the fixed value when smoothing
     * is off. It can be lowered by one interval for an extra bottom tick.
     */
    public double step;
    /**
     * Tick spacing, written by computeTickInterval; calculate rejects 0.
     */
    public double interval;
    public boolean minimumSet = false;
    public boolean maximumSet = false;
    public int labelCount = 0;
    /** Whether the low and the high end follow the data; the tick mode is picked from them. */
    public boolean fixedMin;
    public boolean fixedMax;
    /** 0 walks down from majorUnit, 1 walks up from step, 2 walks out from zero both ways. */
    public int tickIndex;

    public abstract void computeTickInterval();

    public abstract void calculateTicks();

    public abstract void layoutLabels(Size2F dimensions);

    public void calculate(Size2F dimensions) {
        // One-element arrays act as in/out parameters, so computeBounds can both read and replace
        // the current range.
        double[] dArr = {this.minimum};
        double[] dArr2 = {this.maximum};
        ((ElementGroup) ObjectConverter.castOrNull(((AxisElement) this).parent.parent, ChartLayout4.class).legendArea).computeBounds(this, dArr, dArr2);
        this.minimum = dArr[0];
        this.maximum = dArr2[0];
        // For type 68/69 series on an unflipped axis, auto ends get headroom. An auto max of 100
        // becomes about 110.9, and an auto min of -50 becomes about -55.45. An auto min of exactly
        // 0 is pushed just below zero.
        if (CssValues.isCode68Or69(this.childLines.getAt(0).series.type) && !this.owner.owner.flipped) {
            if (this.owner.owner.autoFit) {
                double maxValue = this.maximum;
                if (maxValue > 0.0d) {
                    this.maximum = maxValue * 0.10899999737739563d + maxValue;
                }
            }
            double minValue;
            if (this.owner.owner.smoothing && (minValue = this.minimum) < 0.0d) {
                this.minimum = 0.10899999737739563d * minValue + minValue;
            } else if (this.owner.owner.smoothing && this.minimum == 0.0d) {
                this.minimum = -9.999999747378752E-5d;
            }
        }
        // A flipped axis never starts from NaN or from a minimum above 1; both reset to 0.
        if (this.owner.owner.flipped) {
            if (Double.isNaN(this.minimum)) {
                this.minimum = 0.0d;
            }
            if (this.minimum > 1.0d) {
                this.minimum = 0.0d;
            }
        }
        this.majorUnit = this.maximum;
        this.step = this.minimum;
        // autoFit off means the top comes from the fixed setting; smoothing off does the same for
        // the bottom. Each goes through applyScale when flipped, otherwise through
        // getMaxValue/getMinValue.
        if (!this.owner.owner.autoFit) {
            this.majorUnit = this.owner.owner.flipped ? this.owner.applyScale(this.owner.owner.opacity) : getMaxValue();
        }
        if (!this.owner.owner.smoothing) {
            this.step = this.owner.owner.flipped ? this.owner.applyScale(this.owner.owner.spanZ) : getMinValue();
        }
        // An all-zero axis would give no span, so it becomes 0..1.
        if (this.step == 0.0d && this.majorUnit == 0.0d) {
            this.majorUnit = 1.0d;
            this.maximum = 1.0d;
        } else {
            double d7 = this.minimum;
            double d6 = this.maximum;
            // A single data value still needs a span. With a fixed max and an auto min, the min
            // drops to 0 when the value is positive (5 gives 0..5), otherwise one below (-3 gives
            // -4). With an auto max and a fixed min, the max becomes value+1 (5 gives 5..6), or 0
            // when the value is negative.
            if (d7 == d6) {
                if (!this.owner.owner.autoFit && this.owner.owner.smoothing) {
                    double d8 = d6 > 0.0d ? 0.0d : d6 - 1.0d;
                    this.step = d8;
                    this.minimum = d8;
                } else if (this.owner.owner.autoFit && !this.owner.owner.smoothing) {
                    double d9 = this.minimum;
                    double d10 = d9 < 0.0d ? 0.0d : d9 + 1.0d;
                    this.majorUnit = d10;
                    this.maximum = d10;
                }
            }
        }
        // The three hooks run in this order because tick calculation reads interval and label
        // layout reads the ticks.
        computeTickInterval();
        if (this.interval == 0.0d) {
            throw new ArgumentException("Wrong step value, can't be equal 0");
        }
        calculateTicks();
        layoutLabels(dimensions);
        if (CssValues.isCode68Or69(this.childLines.getAt(0).series.type) && !this.owner.owner.flipped && (this.owner.owner.smoothing || !this.owner.owner.autoFit)) {
            double[] dArr3 = {0.0d};
            double[] dArr4 = {0.0d};
            ((ElementGroup) ObjectConverter.castOrNull(((AxisElement) this).parent.parent, ChartLayout4.class).legendArea).computeBounds(this, dArr3, dArr4);
            double maxValue2 = dArr3[0];
            double maxValue3 = dArr4[0];
            // An auto minimum that is close to zero gets one more tick below. Data 10..100 gives
            // 10/90 ≈ 0.11 ≤ 0.197, so step drops by one interval and the value is added.
            if (this.owner.owner.smoothing && maxValue2 > 0.0d && maxValue2 / (maxValue3 - maxValue2) <= 0.197d) {
                addValue(this.step -= this.interval);
            }
            // The mirror case for negative data with an auto max. The new top label is inserted at
            // position 0 of children and also passed to addChild.
            if (this.owner.owner.autoFit && maxValue3 < 0.0d && ValueConverter.absDouble(maxValue3) / (ValueConverter.absDouble(maxValue2) - ValueConverter.absDouble(maxValue3)) <= 0.197d) {
                double d12 = this.majorUnit += this.interval;
                FormattedCell formattedCell2 = new FormattedCell(d12, this);
                this.children.insert(0, formattedCell2);
                addChild(formattedCell2);
            }
        }
        finish(dimensions);
    }

    /**
     * Refreshes the chart type first. It returns majorUnit under autoFit, otherwise the fixed
     * opacity setting, multiplied by 100 when the chart or first series is in group C.
     */
    public final double getMaxValue() {
        this.owner.context.chart.updateChartType();
        return (CssValues.isCodeGroupC(this.owner.context.chart.chartType) || CssValues.isCodeGroupC(this.childLines.getAt(0).series.type)) ? (this.owner.owner.autoFit ? this.majorUnit : this.owner.owner.opacity) * 100.0d : this.owner.owner.autoFit ? this.majorUnit : this.owner.owner.opacity;
    }

    /**
     * Like getMaxValue for the bottom: step under smoothing, otherwise spanZ, times 100 for group
     * C.
     */
    public final double getMinValue() {
        this.owner.context.chart.updateChartType();
        return (CssValues.isCodeGroupC(this.owner.context.chart.chartType) || CssValues.isCodeGroupC(this.childLines.getAt(0).series.type)) ? (this.owner.owner.smoothing ? this.step : this.owner.owner.spanZ) * 100.0d : this.owner.owner.smoothing ? this.step : this.owner.owner.spanZ;
    }

    public AxisScaleBase(ElementRenderer elementRenderer) {
        super(elementRenderer);
    }

    /**
     * Only checks owner.owner: `throw null` raises a NullPointerException when it is missing, and
     * nothing else happens.
     */
    @Override
    public void updateLayout() {
        if (this.owner.owner == null) {
            throw null;
        } else if (this.owner.owner == null) {
            throw null;
        }
    }

    public FloatSize measureLabels(Size2F dimensions) {
        // Hidden axes and render mode 3 take no space.
        if (!(this.owner.owner.visible && this.owner.owner.renderMode != 3)) {
            return new FloatSize(0.0f, 0.0f);
        }
        float f = 0.0f;
        float f2 = 0.0f;
        // Samples every tickInterval-th label from index 0. Width and height are separate maxima
        // and may come from different labels; no children gives 0×0.
        for (int i = 0; i < this.children.size; i += this.owner.tickInterval) {
            FloatSize size = this.children.getAt(i).measureNumeric(dimensions);
            float f3 = size.width;
            if (f3 > f) {
                f = f3;
            }
            float f4 = size.height;
            if (f4 > f2) {
                f2 = f4;
            }
        }
        return new FloatSize(f, f2);
    }
}
