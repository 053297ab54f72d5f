/*
 * Abstract shape contract: subclasses supply geometry, background, fill format and path list,
 * while both fill accessors return null unless overridden.
 */
package odf.elements;

public abstract class AbstractShapeBase extends ElementBase {

	public abstract ShapeProperties2 getGeometry();
	public abstract ShapeBase getBackground();
	public abstract StyleRefElement.Creator getFillFormat();
	public abstract StyleRefElement getPathList();
	
	public ChainedNode getShapeFill() {
		return null;
	}
	
	public ChainedNode.ParentSetter getShapeFillBuilder() {
		return null;
	}
	
}
