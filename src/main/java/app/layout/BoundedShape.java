/*
 * Turns a formatted node into a layout node whose size comes from a tree built from that node. The
 * constructor builds the tree with TextTreeBuilder and packs the tree's bounds width and height
 * into the inherited value. attachTo repacks from the same tree, and getExtent and getSize each
 * decode value in their own way. Among its boolean overrides only isDynamic and isMovable return
 * true, and getNode returns the wrapped node.
 */
package app.layout;

import app.chart2.*;
import app.codec2.*;

public class BoundedShape extends LayoutNode11
{
    public FormattedNode shape;
    public LayoutBox3 sourceShape;

    @Override
    public final String getKind()
    {
        return "";
    }

    @Override
    public final boolean isLimit()
    {
        return false;
    }

    @Override
    public final boolean isStretchy()
    {
        return false;
    }

    @Override
    public final boolean isHorizontal()
    {
        return false;
    }

    @Override
    public final boolean isFixed()
    {
        return false;
    }

    @Override
    public final boolean isSpaced()
    {
        return false;
    }

    @Override
    public final boolean isScript()
    {
        return false;
    }

    @Override
    public final boolean isDynamic()
    {
        return true;
    }

    @Override
    public final boolean isMovable()
    {
        return true;
    }

    @Override
    public final boolean isCentered()
    {
        return false;
    }

    @Override
    public final String getText()
    {
        return "";
    }

    @Override
    public final int getType()
    {
        return 0;
    }

    @Override
    public final boolean isBreakable()
    {
        return false;
    }

    @Override
    public final double getExtent()
    {
        // Casts value to int and reads those bits as a float, so the result depends on which part
        // of the packed size sits in the low 32 bits.
        return Float.intBitsToFloat((int) value);
    }

    @Override
    public final Node2 getNode()
    {
        return shape;
    }

    @Override
    public final void attachTo(SpannedNode node)
    {
        // Skipped when no tree is held; otherwise it picks up any change to the tree's bounds
        // since construction.
        if (sourceShape != null)
            value = ByteUtil.packSize(sourceShape.bounds.width, sourceShape.bounds.height);
    }

    @Override
    public final double getSize()
    {
        return ByteUtil.toDouble(value);
    }

    public BoundedShape(FormattedNode shape)
        throws Exception
    {
        this.shape = shape;

        TextTreeBuilder treeBuilder = new TextTreeBuilder();
        // The tree must exist before the next line reads its bounds; an exception from buildTree
        // propagates out of the constructor.
        this.sourceShape = treeBuilder.buildTree(this.shape);

        value = ByteUtil.packSize(sourceShape.bounds.width, sourceShape.bounds.height);
    }
}
