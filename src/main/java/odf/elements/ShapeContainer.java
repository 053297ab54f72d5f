/*
 * Abstract element declaring two accessors that subclasses must implement, plus an extension
 * accessor returning null unless overridden.
 */
package odf.elements;

public abstract class ShapeContainer extends ElementBase {
    public abstract NonVisualDrawingProps getShapeStyle();

    public abstract ShapeNonVisualProps getShapeBounds();

    public MediaNvPropsElement getExtension(){
        return null;
    }
}
