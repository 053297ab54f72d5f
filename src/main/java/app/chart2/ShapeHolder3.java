/*
 * Text body holder that also exposes a Marker13 shape format.
 */
package app.chart2;

public interface ShapeHolder3 extends TextBodyHolder {

    Marker13 getShapeFormat();
}
