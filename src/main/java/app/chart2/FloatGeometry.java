/*
 * Declares readable and settable position and width for a series state.
 */
package app.chart2;

public interface FloatGeometry extends SeriesState {
    void setX(float value);
    float getX();
    float getY();
    float getWidth();
    void setY(float value);
    void setWidth(float value);
}
