/*
 * ShapeSerializer over a shape group that also stores a named element.
 */
package app.chart2;

public class ScaleWrapper extends ShapeSerializer
{
    public ScaleWrapper(final NamedElement4 element, final ShapeGroup3 shapeGroup3) {
        super(shapeGroup3);
        this.element = element;
    }
}
