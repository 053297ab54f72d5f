/*
 * Declares a readable and writable double radius.
 */
package app.chart2;

public interface RadiusHolder {
    void setRadius(double radius);

    double getRadius();
}
