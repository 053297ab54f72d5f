/*
 * Holds a shape node together with a formatter and an item index.
 */
package app.layout;

public final class ShapeContext
{
    public RecycleTracker shapeNode;
    public AttributeSet4 formatter;
    public int itemIndex;

    public ShapeContext(RecycleTracker shapeNode)
    {
        this.shapeNode = shapeNode;
    }
}
