/*
 * Holds a layout context, a plot model and a float rectangle together, as three public fields set
 * by the constructor.
 */
package app.layout;

import app.codec2.FloatRect;

public final class FieldState2 {
    public LayoutContext2 primary;
    public PlotModel secondary;
    public FloatRect tertiary;

    public FieldState2(LayoutContext2 primary, PlotModel secondary, FloatRect tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
