/*
 * A Placement2 that adds one int value and measures 1. copyFrom and sameAs extend the base
 * behaviour with that value, and both cast their argument to IntegerSetting.
 */
package app.chart;

public class IntegerSetting extends Placement2 {

    public int value;

    @Override
    public int measure() {
        return 1;
    }

    public IntegerSetting(StrategySwitch strategySwitch) {
        super(strategySwitch);
    }

    @Override
    public void copyFrom(Placement2 layout, SheetMapper mapper) {
        super.copyFrom(layout, mapper);
        this.value = ((IntegerSetting) layout).value;
    }

    @Override
    public boolean sameAs(Placement2 other) {
        // Comparing the value first means the base comparison runs only when the values match.
        if (this.value != ((IntegerSetting) other).value) {
            return false;
        }
        if (!super.sameAs(other)) {
            return false;
        }
        return true;
    }
}
