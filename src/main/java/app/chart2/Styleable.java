package app.chart2;

/**
 * Handler holder whose name and opacity can be set.
 */
public interface Styleable extends HandlerHolder {
    void setName(String str);

    void setOpacity(double d);
}
