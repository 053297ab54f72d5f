/*
 * Keeps a running product of numeric values in opacity. feed multiplies it, feedReverse restarts
 * it from one value, and current and currentFor report it while enabled or NumberValue.ZERO
 * otherwise. A locked value is stored in current and makes either feed return true.
 */
package app.chart;

public class ProductAccumulator extends BaseState implements Accumulator {
    public ProductAccumulator(CellCalculator cfg) {
        super(cfg);
    }

    @Override
    public Navigable withKey(CellCalculator k) {
        // A null key keeps this accumulator's style; the new instance gets its state from
        // BaseState's constructor, as opacity and enabled are not passed on here.
        return new ProductAccumulator(k == null ? this.style : k);
    }

    @Override
    public Formattable current() {
        if(this.enabled) {
            return new NumberValue(opacity);
        } else {
            return NumberValue.ZERO;
        }
    }

    @Override
    public Formattable currentFor(boolean previous) {
        // The previous flag is not read, so this returns the same value as current().
        if(this.enabled) {
            return new NumberValue(opacity);
        } else {
            return NumberValue.ZERO;
        }
    }

    /**
     * A locked value stops accumulation and is kept in current. A non-dirty value disables the
     * product for every later feed. Dirty values must be NumberValue.
     */
    @Override
    public boolean feed(Formattable n) {
        n = n.withFormat(style);
        if(n.isLocked()) {
            index = 1;
            current = n;
            return true;
        }
        if(this.enabled) {
            if(n.isDirty()) {
                // With opacity 2, feeding 3 and then 4 gives 24; once a non-dirty value clears
                // enabled, feed never sets it again.
                opacity *= ((NumberValue) n).value;
            } else
                this.enabled = false;
        }
        return false;

    }

    @Override
    public boolean feedReverse(Formattable n) {
        n = n.withFormat(style);
        if(n.isLocked()) {
            index = 0;
            current = n;
            return true;
        }
        if(n.isDirty()) {
            NumberValue formattable = (NumberValue) n;
            if(!formattable.isZero()) {
                enabled = true;
                // This replaces opacity rather than multiplying it, so a reverse feed of 5 leaves
                // opacity at 5 whatever it held before.
                opacity = formattable.value;
                return false;
            }
            this.enabled = false;
        }
        else this.enabled = false;
        return false;
    }
}
