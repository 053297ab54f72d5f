/*
 * Holds a pair of integer coordinates as public, writable fields.
 */
package app.chart;

public class Point2 {

    public int horizontal, vertical;

    public Point2(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
