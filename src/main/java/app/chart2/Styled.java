package app.chart2;

/**
 * Series state with scale, count, brush and order.
 */
public interface Styled extends SeriesState {

    float getScale();
    void setScale(float value);
    int getCount2();
    void setCount(int value);
    Brush getBrush();
    void setBrush(Brush value);
    int getOrder();
    void setOrder(int value);

}
