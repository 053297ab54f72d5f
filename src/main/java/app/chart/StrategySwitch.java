/*
 * Holds at most one placement strategy for an owner element, chosen by a kind from 0 to 3 where 0
 * means none. getKind reads the kind back through the strategy's measure, and setKind builds a new
 * strategy only when the kind changes, ignoring values outside 0 to 3. The typed getters return
 * null unless the current kind matches.
 */
package app.chart;

public class StrategySwitch {
    public ElementState2 owner;
    public Placement2 strategy;

    public StrategySwitch(ElementState2 owner) {
        this.owner = owner;
        this.strategy = null;
    }

    public int getKind() {
        return this.strategy == null ? 0 : this.strategy.measure();
    }

    public void setKind(int kind) {
        if (kind != this.getKind()) {
            Placement2 created = null;
            switch (kind) {
                case 0:
                    created = null;
                    break;
                case 1:
                    created = new IntegerSetting(this);
                    break;
                case 2:
                    created = new Arc(this);
                    break;
                case 3:
                    created = new ThirdStrategy(this);
                    break;
                default:
                    return;
            }

            this.strategy = created;
        }

    }

    public IntegerSetting getFirstStrategy() {
        return this.getKind() == 1 ? (IntegerSetting)this.strategy : null;
    }

    public Arc getSecondStrategy() {
        return this.getKind() == 2 ? (Arc)this.strategy : null;
    }

    public Workbook getContext() {
        return this.owner.getAxis();
    }
}
