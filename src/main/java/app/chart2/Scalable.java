/*
 * Adds a readable and writable double scale to HandlerHolder.
 */
package app.chart2;

public interface Scalable extends HandlerHolder
{
    double getScale();

    void setScale(double scale);
}
