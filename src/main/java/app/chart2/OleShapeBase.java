/*
 * Declares a concrete EmptyMarker3 subclass that adds only a no-argument constructor.
 */
package app.chart2;

public class OleShapeBase extends EmptyMarker3 {

    public OleShapeBase() {
    }

}
