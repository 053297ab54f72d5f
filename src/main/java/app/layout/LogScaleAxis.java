/*
 * Lays out tick values for a logarithmic chart axis whose base is the style's widthPoints value.
 * layoutTicks fixes minValue, maxValue and baseValue from the style or the data, widens data
 * bounds to whole powers of the base and emits one tick per power. buildTicks relies on those
 * fields to emit ticks at each multiple of a step that grows by a constant factor.
 */
package app.layout;

import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import java.util.ArrayList;

public final class LogScaleAxis extends AxisScale {
    public boolean autoMax = false;
    public boolean autoMin = false;
    public boolean manualStep = false;
    public double minValue = 0.0d;
    public double maxValue = 0.0d;
    public double baseValue;

    public LogScaleAxis(LayoutBox4 elementBox) {
        super(elementBox);
    }

    @Override // app.layout.AxisScale
    public final NumericValue[] buildTicks() {
        ArrayList ticks = new ArrayList();
        double max = this.options.isMaxFixed() ? this.baseValue : this.options.getMax();
        double exponent = (int) MathUtil.logBase(max, getLogBase());
        double factor = max / Math.pow(getLogBase(), exponent - 1.0d);
        int index = 0;
        double step = (this.minValue / getLogBase()) * factor;
        while (step <= this.maxValue) {
            int multiplier = 1;
            while (multiplier < getLogBase()) {
                double tick = multiplier * step;
                if (tick > this.maxValue) {
                    step = tick;
                    break;
                }
                ticks.add(new NumberValue4(index, tick, this.options.getLabel(), this.options.getNumberFormat()));
                ticks.size();
                multiplier++;
                index++;
            }
            step *= factor;
        }
        return (NumericValue[]) ticks.toArray(new NumericValue[0]);
    }

    @Override // app.layout.AxisScale
    public final double getDefaultMin() throws Exception {
        if (getMax() < 1.0d) {
            return getMax();
        }
        if (getMin() > 1.0d) {
            return getMin();
        }
        return 1.0d;
    }

    public final double getLogBase() {
        return this.options.getStyle().widthPoints;
    }

    @Override // app.layout.AxisScale
    public final double getSpan() throws Exception {
        return Math.abs(MathUtil.logBase(getMax(), getLogBase()) - MathUtil.logBase(getMin(), getLogBase()));
    }

    @Override // app.layout.AxisScale
    public final NumericValue[] layoutTicks(NumericValue[] values) {
        this.autoMin = !this.options.getStyle().getMinimum().auto;
        this.autoMax = !this.options.getStyle().getMaximum().auto;
        this.manualStep = !this.options.isMinFixed();
        this.minValue = this.autoMin ? this.options.getStyle().getMinimum().value : values[0].toDouble();
        this.maxValue = this.autoMax ? this.options.getStyle().getMaximum().value : values[values.length - 1].toDouble();
        this.baseValue = this.manualStep ? this.options.getMin() : getLogBase();
        if (this.baseValue < getLogBase()) {
            this.baseValue = getLogBase();
        }
        if (this.autoMax) {
            this.maxValue = this.maxValue;
        } else {
            // Rounds a data maximum up to a power of the base. In base 10, 350 rounds to exponent
            // 3, giving 1000. For 120, exponent 2 gives 100, which is too small, so the loop moves
            // on to 1000.
            double currentMax = this.maxValue;
            double maxExponent = MathUtil.roundHalfEven(MathUtil.logBase(currentMax, getLogBase()));
            double maxPower = Math.pow(getLogBase(), maxExponent);
            while (maxPower < currentMax) {
                maxPower = Math.pow(getLogBase(), maxExponent + 1.0d);
                maxExponent += 1.0d;
            }
            this.maxValue = maxPower;
        }
        if (this.autoMin) {
            this.minValue = this.minValue;
        } else {
            double currentMin = this.minValue;
            // Data minimums of 0 or less, or 1 and above, become 1; ones between 0 and 1 round
            // down to a power, e.g. 0.03 gives exponent -2 and 0.01.
            if (currentMin <= 0.0d || currentMin >= 1.0d) {
                this.minValue = 1.0d;
            } else {
                double minExponent = MathUtil.roundHalfEven(MathUtil.logBase(currentMin, getLogBase()));
                double minPower = Math.pow(getLogBase(), minExponent);
                while (minPower > currentMin) {
                    minPower = Math.pow(getLogBase(), minExponent - 1.0d);
                    minExponent -= 1.0d;
                }
                this.minValue = minPower;
            }
        }
        double exponent = MathUtil.logBase(this.minValue, this.baseValue);
        // Starting below any value makes the loop run at least once, so at least one tick is
        // returned.
        double value = -1.7976931348623157E308d;
        ArrayList ticks = new ArrayList();
        int index = 0;
        while (value < this.maxValue) {
            value = Math.pow(this.baseValue, exponent);
            double limit = this.maxValue;
            // A power past maxValue and not approximately equal to it becomes a tick built from
            // maxValue, so no tick overshoots; min 1, max 1000, base 10 gives 1, 10, 100, 1000.
            ticks.add((value <= limit || MathUtil2.approxEqual(value, limit)) ? new NumberValue4(index, value, this.options.getLabel(), this.options.getNumberFormat()) : new RtfNumber(index, this.maxValue, false));
            ticks.size();
            exponent += 1.0d;
            index++;
        }
        return (NumericValue[]) ticks.toArray(new NumericValue[0]);
    }
}
