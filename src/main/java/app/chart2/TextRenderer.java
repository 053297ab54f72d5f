/*
 * Extends GeometryBase with one ParentWrapper reference held in renderer.
 */
package app.chart2;

public class TextRenderer extends GeometryBase {
    public ParentWrapper renderer;
}
