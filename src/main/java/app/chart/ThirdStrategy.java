package app.chart;

/**
 * Effect kind 3 of a StrategySwitch; it carries only the common placement settings.
 */
public class ThirdStrategy extends Placement2 {

    public ThirdStrategy(StrategySwitch owner) {
        super(owner);
    }

    @Override
    public int measure() {
        return 3;
    }
}
