/*
 * A named object whose style can be read and whose style name can be read and set.
 */
package app.chart2;

public interface StyledNamed {
    String getName();

    CellRotation getStyle();

    void setStyleName(String styleName);

    String getStyleName();
}
