/*
 * A shape node whose kind is a group type fixed at construction. Duplicating it also gives the
 * duplicate the result of fill.copy() when a fill is set.
 */
package app.layout;

public class GroupShape2 extends DataNodeBase
{
    public GroupShape2(int groupType)
    {
        // Only 3, 4, 9 and 12 are accepted; any other value throws before the field is set.
        if (groupType != 3 && groupType != 9 && groupType != 4 && groupType != 12)
        {
            throw new IllegalArgumentException("Unexpected group shape type.");
        }

        this.groupType = groupType;
    }

    @Override
    public final ShapeElement duplicate(boolean updateFlags, PairConsumer callback)
    {
        GroupShape2 group = (GroupShape2)super.duplicate(updateFlags, callback);
        if (fill != null)
            group.fill = fill.copy();

        return group;
    }

    @Override
    public final int getShapeKind()
    {
        return groupType;
    }

    public StateSnapshot fill;

    public int groupType;

    /**
     * Defaults to 255.
     */
    public int opacity = 255;

    public final boolean hasImageFill()
    {
        // True only for a type-17 parent node whose shape exists and has kind 5.
        if (getParentNode() != null && getParentNode().getNodeType() == 17)
        {
            ShapeElement shape = ((GroupShape)getParentNode()).container;
            return shape != null && shape.getShapeKind() == 5;
        }

        return false;
    }
}
