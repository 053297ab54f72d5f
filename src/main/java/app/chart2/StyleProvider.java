package app.chart2;

/**
 * Exposes a text style as a Layoutable.
 */
public interface StyleProvider {
    Layoutable getTextStyle();
}
