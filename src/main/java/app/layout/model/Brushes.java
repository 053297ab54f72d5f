package app.layout.model;

import app.chart.Color2;

/**
 * Brushes drawn with when no other is given.
 */
public final class Brushes {
    /** Solid black, for text and shapes without a fill of their own. */
    public static final Brush DEFAULT = new SolidBrush(Color2.black());

    private Brushes() {
    }
}
