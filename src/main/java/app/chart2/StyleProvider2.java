package app.chart2;

/**
 * An extra colour scheme of a theme: its colours, read through getStyle.
 */
public interface StyleProvider2 {
    ValueMarker getStyle();
}
