/*
 * Contract for an element with a value, indexed coordinates, visibility, a canvas and a model.
 */
package app.codec2;

public interface Widget {
    void setCoordinates(int index, double x, double y);

    PathNode getCanvas() throws Exception;

    void setVisible(boolean visible);

    boolean isVisible();

    double getValue();

    void setValue(double value);

    Point2DAccessor getModel();
}
