/*
 * Holds a shape's position, size, angle and level as ints; the getters divide left and top by
 * 12700, and width and height by 1000.
 */
package app.chart;

public class Dimensions2 {
    public int left = 0;
    public int top = 0;
    public int width = 100000;
    public int height = 100000;
    public int angle = 0;
    public int level = 7;

    public double getLeftPoints() {
        return (double) left / 12700.0;
    }

    public double getTopPoints() {
        return (double) top / 12700.0;
    }

    public double getWidthInches() {
        return (double) width / 1000;
    }

    public double getHeightInches() {
        return (double) height / 1000;
    }
}
