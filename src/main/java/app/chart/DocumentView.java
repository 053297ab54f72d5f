package app.chart;

/**
 * A drawable chart view. Its scale turns device units into the 4000ths of the chart area that
 * layouts are stored in.
 */
public interface DocumentView {
    double getScaleX();

    double getScaleY();
}
