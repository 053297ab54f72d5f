/*
 * LayoutConfig over a drawing object whose type is always 6.
 */
package app.chart;

public class SixTypeWrapper extends LayoutConfig {
    public SixTypeWrapper(DrawingObject drawing) {
        super(drawing);
    }

    @Override
    public int getType() {
        return 6;
    }
}
