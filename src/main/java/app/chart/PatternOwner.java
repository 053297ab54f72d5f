package app.chart;

/**
 * An element that redraws its pattern fill when the fill's colours change.
 */
public interface PatternOwner {
    void update();
}
