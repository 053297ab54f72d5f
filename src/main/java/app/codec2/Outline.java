/*
 * Interface for a stroked shape element that exposes its width, node, count, bounds and paint.
 */
package app.codec2;

public interface Outline extends ShapeElement {
    void setWidth(double width);

    PathNode getNode() throws Exception;

    int getCount();

    TextMeasurer getBounds();

    TextElement2 getPaint();

    double getWidth();
}
