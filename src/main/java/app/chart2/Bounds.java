/*
 * Holds a width, height, order and visibility that the SyncedValue callbacks compare, copy and
 * refresh from a ShapeBevel. Width and height default to 6.0 and order to 2.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;

public class Bounds extends SyncedValue {
    public ValueBox<Double> width = new ValueBox<Double>();
    public ValueBox<Double> height = new ValueBox<Double>();
    public ValueBox<Integer> order = new ValueBox<Integer>();
    public boolean visible;

    /**
     * The boxes are made with NaN and -1 and then given the defaults, replacing the boxes created
     * by the field initializers.
     */
    public Bounds(boolean visible)
    {
        width = new ValueBox<Double>(Double.NaN);
        height = new ValueBox<Double>(Double.NaN);
        order = new ValueBox<Integer>(-1);

        width.value = 6.0;
        height.value = 6.0;
        order.value = 2;
        this.visible = visible;
    }

    /**
     * Restores the constructor defaults but leaves visible unchanged.
     */
    public void reset() {
        width.value = 6.0;
        height.value = 6.0;
        order.value = 2;
    }

    public void copyFrom(Bounds source) {
        width.value = source.width.copy().value;
        height.value = source.height.copy().value;
        order.value = source.order.copy().value;
        visible = source.visible;
    }

    /**
     * A bevel whose count is -1 is ignored entirely. Otherwise each box is updated through
     * setIfDifferent and visible is copied.
     */
    public void readFrom(ShapeBevel bevel) {
        if (bevel.getCount() != -1) {
            width.setIfDifferent(bevel.getWidth());
            height.setIfDifferent(bevel.getHeight());
            order.setIfDifferent(bevel.getCount());
            visible = bevel.getFlagValue();
        }
    }

    /**
     * visible plays no part in the comparison.
     */
    public boolean sameAs(Bounds other) {
        if (other == null)
            return false;
        return ArrayHelper.equalsNullable(width.copy(), other.width.copy())
                && ArrayHelper.equalsNullable(height.copy(), other.height.copy())
                && ValueBox.sameValue(order, other.order);
    }

    /**
     * The SyncedValue overrides cast their argument, so a value of another type throws
     * ClassCastException.
     */
    @Override
    public boolean isEquivalent(SyncedValue another) {
        return sameAs((Bounds)another);
    }

    @Override
    public void assignFrom(SyncedValue another) {
        copyFrom((Bounds)another);
    }

    @Override
    public void onLocalChanged(Object arg) {
        readFrom((ShapeBevel)arg);
    }

    @Override
    public void render(StyleHost v, StylePair ctx) {

    }

    @Override
    public void dispose(StyleHost v) {

    }
}
