package app.chart2;

/**
 * The formatting parts of a chart element's format: fill, line, effects and 3-D settings. Two
 * such formats compare equal when these parts do.
 */
public interface NamedCount {
    FillFormat getStyleSet();

    LineFormat2 getNodeSet();

    EffectFormatImpl getLayoutSet();

    NodeTree getShapeSet();
}
