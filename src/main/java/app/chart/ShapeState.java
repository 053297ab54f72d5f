/*
 * Holds a path with flags for whether it is filled and stroked; both flags start false.
 */
package app.chart;

import drawing.brush.Path2;

public class ShapeState {
    public boolean filled = false;
    public Path2 path;
    public boolean stroked = false;
}
