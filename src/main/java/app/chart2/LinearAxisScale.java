/*
 * Implements a linear axis over the scaled range from step (start) to majorUnit (end).
 * computeTickInterval rounds these ends outward to whole values, or takes them from the axis
 * settings, and picks the tick interval. calculateTicks reads those fields to build the tick list.
 * getPaddings and getOffsets turn major and minor positions into pixel offsets along the height or
 * width. getRatio chooses the crossing value, and getExtent maps it to pixels.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.wmf.math.ValueConverter;

public abstract class LinearAxisScale extends AxisScaleBase
{
    /**
     * Each visible tick is placed at (end - v) / (end - start) times the length. With a scaled
     * start of 0, an end of 10, a tick at 2.5 and a length of 200, this gives 150. The mirrored
     * form gives 50, and it is used when smoothed and hasSpecialType are both false or both true.
     */
    @Override
    public ResizableArray<Float> getPaddings() {
        final ResizableArray<Float> list = new ResizableArray<Float>();
        final double applyScale = this.renderer.applyScale(this.majorUnit);
        final double applyScale2 = this.renderer.applyScale(this.step);
        final float n = this.hasSpecialType() ? this.height : this.width;
        for (int i = 0; i < this.ticks.count; ++i) {
            if (this.ticks.getAt(i).visible) {
                final Object value = this.ticks.getAt(i).value;
                ObjectConverter.ensureNotNull(value);
                final double applyScale3 = this.renderer.applyScale((Double) value);
                list.addItem(!this.renderer.axis.smoothed && !this.hasSpecialType() || this.renderer.axis.smoothed && this.hasSpecialType()
                        ? n - (float)((applyScale - applyScale3) / (applyScale - applyScale2) * n)
                        : (float)((applyScale - applyScale3) / (applyScale - applyScale2) * n));
            }
        }
        return list;
    }
    
    @Override
    public ResizableArray<Float> getOffsets() {
        final ResizableArray<Float> list = new ResizableArray<Float>();
        final double applyScale = this.renderer.applyScale(this.majorUnit);
        final double applyScale2 = this.renderer.applyScale(this.step);
        final float n = this.hasSpecialType() ? this.height : this.width;
        // Minor positions run from 2·n2 up to perspectiveDepth·n2 in steps of n2, and n2 grows by
        // perspectiveDepth on each pass. With a step of 1, a depth of 10 and an end of 100, this
        // yields 2 to 9 and then 20 to 90. It stops at n2 = 100, because 200 is not below 100.
        for (double n2 = this.step; n2 * 2.0 < this.majorUnit; n2 *= this.renderer.axis.perspectiveDepth) {
            for (double n3 = n2 * 2.0; n3 < this.renderer.axis.perspectiveDepth * n2 && n3 < this.majorUnit; n3 += n2) {
                final double applyScale3 = this.renderer.applyScale(n3);
                list.addItem(!this.renderer.axis.smoothed && !this.hasSpecialType() || this.renderer.axis.smoothed && this.hasSpecialType()
                        ? n - (float)((applyScale - applyScale3) / (applyScale - applyScale2) * n)
                        : (float)((applyScale - applyScale3) / (applyScale - applyScale2) * n));
            }
        }
        return list;
    }
    
    @Override
    public double getRatio() {
        double applyScale;
        // With a zero axis scale and a start between 0 and 1, the crossing defaults to 1.0. For
        // example, a step of 0.5 uses applyScale(1.0).
        if (this.renderer.axis.scale == 0.0F && this.step > 0.0 && this.step < 1.0) {
            applyScale = this.renderer.applyScale(1.0);
        }
        else {
            applyScale = this.renderer.applyScale((double)this.renderer.axis.scale);
        }
        final double applyScale2 = this.renderer.applyScale(this.majorUnit);
        final double applyScale3 = this.renderer.applyScale(this.step);
        // materialType 1 always crosses at the end. materialType 0 also crosses at the end once
        // any of the axis' series is on the secondary axes (ChartContext.upperItems).
        if (this.renderer.axis.materialType == 1) {
            applyScale = applyScale2;
        }
        // Clamps the crossing into the start-to-end range.
        if (applyScale > applyScale2) {
            applyScale = applyScale2;
        }
        if (applyScale < applyScale3) {
            applyScale = applyScale3;
        }
        if (this.renderer.axis.materialType == 0) {
            boolean b = false;
            final ResizableArray.ListEnumerator<SeriesBuilder> listEnumerator = this.childLines.iterator();
            try {
                while (listEnumerator.hasNext()) {
                    if (this.renderer.context.upperItems.contains(listEnumerator.next())) {
                        b = true;
                        break;
                    }
                }
            }
            finally {
                ObjectConverter.isIteratorOf(listEnumerator, Callback.class);
            }
            if (b) {
                return applyScale2;
            }
        }
        return applyScale;
    }
    
    @Override
    public void calculateTicks() {
        this.ticks.clear();
        this.clearChildren();
        // With a start of 0, an end of 10 and an interval of 3, ticks fall at 0, 3, 6 and 9, and
        // then 10 is added. The loop leaves the value at 12, which is above 10, so the 10 tick is
        // hidden. With an interval of 2, the value stops at 10 and the tick stays visible.
        double value = this.step;
        while (value < this.majorUnit) {
            this.addTick(this.renderer.unscale(value));
            value += this.interval;
        }
        this.addTick(ValueConverter.roundDoubleToDecimals(this.renderer.unscale(this.majorUnit), 10));
        // the last tick lies beyond the range end and is hidden
        if (ValueConverter.roundDoubleToDecimals(value, 4) > ValueConverter.roundDoubleToDecimals(this.majorUnit, 4)) {
            this.ticks.getAt(this.ticks.count - 1).visible = false;
        }
    }
    
    @Override
    public void computeTickInterval() {
        this.fixedMin = this.renderer.axis.smoothing;
        this.fixedMax = this.renderer.axis.autoFit;
        this.tickIndex = 1;
        this.interval = 1.0;
        // Unless autoSize is set, the interval comes from spanX, and it is never below 1.
        if (!this.renderer.axis.autoSize) {
            this.interval = Math.max(this.renderer.applyScale(this.renderer.axis.spanX), 1.0);
        }
        boolean positive = this.step >= 0.0;
        final double v = ValueConverter.absDouble(this.step);
        if (!positive) {
            final double floor = NumericHelper.floor(v);
            // A negative start moves outward to the next whole number, so -2.3 becomes -3, while a
            // positive 2.7 becomes 2.
            this.step = -(floor != v ? floor + 1.0 : floor);
        }
        else {
            this.step = NumericHelper.floor(v);
        }
        positive = (this.majorUnit >= 0.0);
        final double v2 = ValueConverter.absDouble(this.majorUnit);
        if (positive) {
            // A positive end is raised to a whole number when it has a fraction, so 7.2 becomes 8,
            // while a negative -7.8 becomes -7.
            this.majorUnit = NumericHelper.floor(v2);
            if (this.majorUnit != v2) {
                ++this.majorUnit;
            }
        }
        else {
            this.majorUnit = -NumericHelper.floor(v2);
        }
        // smoothing keeps the computed start and autoFit keeps the computed end. A missing flag
        // replaces that end with the axis value: spanZ for the start and opacity for the end. With
        // neither flag, both are taken unrounded.
        if (this.renderer.axis.autoFit && this.renderer.axis.smoothing) {
            this.tickIndex = 1;
        }
        else if (!this.renderer.axis.autoFit && this.renderer.axis.smoothing) {
            this.tickIndex = 1;
            this.majorUnit = ValueConverter.roundDoubleToDecimals(this.renderer.applyScale(this.renderer.axis.opacity), 10);
        }
        else if (this.renderer.axis.autoFit && !this.renderer.axis.smoothing) {
            this.tickIndex = 1;
            this.step = ValueConverter.roundDoubleToDecimals(this.renderer.applyScale(this.renderer.axis.spanZ), 10);
        }
        else {
            this.step = this.renderer.applyScale(this.renderer.axis.spanZ);
            this.majorUnit = this.renderer.applyScale(this.renderer.axis.opacity);
        }
        // keep the number of ticks at most 1000
        while ((this.majorUnit - this.step) / this.interval > 1000.0) {
            // For example, a span of 5000 with an interval of 1 doubles three times, to 8, leaving
            // 625 ticks.
            this.interval *= 2.0;
        }
    }
    
    public LinearAxisScale(final ElementRenderer renderer) {
        super(renderer);
    }
    
    /**
     * The pixel position of the crossing value.
     */
    @Override
    public float getExtent() {
        return this.getScaled(this.getRatio());
    }
}
