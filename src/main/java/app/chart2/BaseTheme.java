package app.chart2;

/**
 * A theme (a master's theme or a theme override): the presentation it belongs to, which a theme
 * must share with whatever it is assigned to.
 */
public interface BaseTheme {
    SlideDocument getTable();
}
