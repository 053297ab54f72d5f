package app.chart2;

/**
 * A series' error bars in one direction, as the error bar renderers read them: shown or not, the
 * ends drawn (direction 0 both, 1 minus, 2 plus), how the amount is taken (valueType 0 custom
 * values, 1 fixed, 2 percentage, 3 standard deviation, 4 standard error), the end caps and the
 * line format.
 */
public class ValueSetting implements ParentProvider {
    public final ChartSeriesImpl owner;
    public boolean enabled;
    public int direction;
    public int valueType;
    public boolean hasEndCap = true;
    /** The fixed value, the percentage or the deviation factor, as valueType says. */
    public double amount;
    public final AnimationStateHolder handler;

    public ValueSetting(ChartSeriesImpl owner) {
        this.owner = owner;
        this.handler = new AnimationStateHolder(this);
    }

    /** The amount the bounds are taken with (ShadowEffectBase). */
    public final double getOverlap() {
        return amount;
    }

    @Override
    public ParentProvider getParent() {
        return owner;
    }
}
