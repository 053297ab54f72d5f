/*
 * Drawing object built with 4 and 4095 under its parent.
 */
package app.chart;

public class Layer4 extends DrawingObject {
    public Layer4(DrawingContainer parent) {
        super(parent, 4, 4095, parent);
    }
}
