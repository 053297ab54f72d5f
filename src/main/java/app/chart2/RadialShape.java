/*
 * Tagged marker reporting whether it is closed and its radius.
 */
package app.chart2;

public interface RadialShape extends TaggedMarker {
    boolean isClosed();
    double getRadius();
}
