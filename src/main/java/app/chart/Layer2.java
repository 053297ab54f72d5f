/*
 * Drawing object built with 2 and 4095; applyTo passes another layer and a mapper to copyFrom.
 */
package app.chart;

public class Layer2 extends DrawingObject {
    public Layer2(DrawingContainer parent) {
        super(parent, 2, 4095, parent);
    }

    public void applyTo(Layer2 other, SheetMapper mapper) throws Exception {
        super.copyFrom(other, mapper);
    }
}
