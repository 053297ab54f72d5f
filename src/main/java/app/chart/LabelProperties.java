package app.chart;

/**
 * The label settings of an axis: whether its labels show and the index of their format.
 */
public interface LabelProperties {

    void setVisible(boolean visible);

    void setIndex(int index);
}
