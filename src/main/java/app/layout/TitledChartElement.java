/*
 * Contract for a chart element that has a title, a z-order, visibility and a way to build its
 * title view.
 */
package app.layout;

public interface TitledChartElement {
    int getZOrder();

    CloneableState getTitle();

    boolean isVisible();

    AxisTitleText createTitleView(LayoutContext2 layoutContext);
}
