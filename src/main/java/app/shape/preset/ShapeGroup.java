/*
 * Shape node that keeps its child nodes in a resizable list, which getChildren returns as an
 * array.
 */
package app.shape.preset;

import app.collections2.ResizableArray;

public abstract class ShapeGroup extends ShapeNode2
{
    public ShapeNode2[] getChildren()
    {
        return children.toArray(new ShapeNode2[0]);
    }
    
    public final ResizableArray<ShapeNode2> children = new ResizableArray<ShapeNode2>();
}
