package app.chart2;

/**
 * Marker interface extending {@link AdjustValueBase}.
 */
public interface ExtendedHandler extends AdjustValueBase {
}
