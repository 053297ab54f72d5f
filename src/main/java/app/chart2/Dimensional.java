/*
 * Declares paired getters and setters for a height, a width and a count.
 */
package app.chart2;

public interface Dimensional
{
    void setHeight(double value);

    void setCount(int value);

    void setWidth(double value);

    double getHeight();

    double getWidth();

    int getCount();
}
