/*
 * A group that pairs an owner ShapeState with an origin. It reports the origin as its extent and
 * builds a text layout from the owner's arrow values.
 */
package app.shape.preset;

public final class GuideBounds extends ShapeGroup
{
    public double originX, originY;
    public final ShapeState owner;

    public GuideBounds(ShapeState owner, ShapeStyle style)
    {
        this.owner = owner;
        originX = 0;
        originY = 0;
    }

    public final TextBlockLayout computeBounds()
    {
        // Missing arrows fall back to fixed values, 347663 for left and 0 for top; width is
        // -342900 only while the group has no children, otherwise 0.
        double left = owner.startArrow != null ? owner.startArrow.value : 347663;
        double top = owner.endArrow != null ? owner.endArrow.value : 0.0;
        double width = children.size == 0 ? -342900.0 : 0.0;
        return new TextBlockLayout(width, left, top);
    }

    @Override
    public Extent getExtent()
    {
        return new Extent(originX, originY);
    }
}
