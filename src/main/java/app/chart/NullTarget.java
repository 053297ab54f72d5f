/*
 * Inert Binding2 that binds nothing: it reports size zero, returns null as its range, counts as
 * contiguous and ignores attach, prepare and inversion calls.
 */
package app.chart;

public class NullTarget implements Binding2 {
    public static NullTarget INSTANCE = new NullTarget();

    public NullTarget() {
    }

    @Override
    public void attach(CellCalculator calculator, RangeView range) {
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Binding2 bindTo(CellCalculator calculator) {
        // Returns itself, so binding this target yields the same inert object.
        return this;
    }

    @Override
    public RangeView getBinding(CellCalculator calculator) {
        return null;
    }

    @Override
    public boolean isContiguous() {
        return true;
    }

    @Override
    public void setInverted(boolean enabled) {
    }

    @Override
    public void prepare(CellCalculator calculator) {
    }
}
