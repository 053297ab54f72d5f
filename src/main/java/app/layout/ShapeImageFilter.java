/*
 * Filters layout parts and merges a rounded-corner box with its block. accepts takes type 2, or
 * types 256 and 512 whose paragraph style has exactly one tab position. processStruct and
 * processItem find the rounded box and hand it, with the chosen block, to mergeParts.
 */
package app.layout;

public final class ShapeImageFilter extends RecordProcessor2 
{
    @Override
    public final boolean processStruct(LayoutNode10 x, boolean flag) throws Exception
    {
        ContainerNode roundedBox = roundedRect(x);
        if(roundedBox == null)
            return false;
        LayoutNode10 para = (ContainerNode)((ContainerNode)x).lineBox;
        LayoutNode10 block;
        // An expandable box with flag set, whose line box item has type flag 16, merges with that
        // column's parent block; otherwise the line box itself is used.
        if(roundedBox.isExpandable() && flag && para.getItem().getTypeFlags() == 16) {
            ColumnNode enlargedColumn = (ColumnNode)para.getItem();
            block = (BlockLayoutBox)enlargedColumn.getParentBlock();
        } else
        {
            block = para;
        }
        return mergeParts(roundedBox, block, flag);
    }

    /**
     * Returns the line box's firstGroup only for a ContainerNode that has content of a
     * non-excluded type code and a box style with rounded corners. Otherwise it returns null,
     * which makes processStruct return false.
     */
    private static ContainerNode roundedRect(LayoutNode10 block)
    {
        if(ContainerNode.class.isInstance(block))
        {
            ContainerNode leaf = ((ContainerNode)block);
            if(!((ContainerNode) (leaf)).hasNoContent())
            {
                ContentLeaf tLayoutBaseLeaf1 = (ContentLeaf)((ContainerNode) (leaf)).content;
                if(!CharClass.isExcluded(tLayoutBaseLeaf1.getTypeCode()))
                {
                    LineBox LineBox = (LineBox)((ContainerNode) (leaf)).lineBox;
                    BoxStyle BoxStyle = (BoxStyle)LineBox.style;
                    if(BoxStyle.isRoundedCorners())
                        return LineBox.firstGroup;
                }
            }
        }
        return null;
    }

    @Override
    public final boolean processItem(ColumnNode item, LayoutNode10 child, boolean flag) throws Exception
    {
        // item is not used; only child is examined.
        return processStruct(child, flag);
    }

    @Override
    public final boolean accepts(LayoutPart path)
    {
        switch(path.getTypeFlags())
        {
            default:
                return false;

            case 2:
                return true;

            case 256:
            case 512:
                return onlyOneTabPosition((PathSpec) path);
        }
    }

    private static boolean onlyOneTabPosition(PathSpec parent)
    {
        // Child 2 must be a LayoutNode9 whose inner is a ColumnLayoutNode; anything else throws
        // ClassCastException.
        LayoutNode9 firstCell = (LayoutNode9)parent.getChild(2);
        ColumnLayoutNode p = (ColumnLayoutNode)firstCell.inner;
        ParagraphStyle style = (ParagraphStyle)p.style;
        return ((style.tabPositions).length == 1);
    }
}
