/*
 * Abstract element base whose subclasses supply the drawing-properties and frame-properties nodes,
 * while the optional node defaults to null.
 */
package odf.elements;

public abstract class ContentNodeBase extends ElementBase {

    public MediaNvPropsElement getOptionalNode() {
        return null;
    }
    
    public abstract NonVisualDrawingProps getChildNode();
    public abstract GraphicFrameProperties getEffectNode();
}
