/*
 * Carries drawing state: the owner and style set at construction, plus geometry, line, fill and
 * effect parts set later; hasDepth reports whether depth, initially 0, is positive.
 */
package app.layout;

import app.chart2.*;
import app.codec2.*;

public final class DrawContext
{
    public CompositeNode style;

    public ChainedRenderer geometry;
    public CompoundBlock lineFormat;
    public FillFormat fillFormat;
    public VisitorNode effects;
    public IdGenerator owner;
    public int depth;

    public DrawContext(IdGenerator owner, CompositeNode style)
    {
        this.owner = owner;
        this.style = style;
    }

    public final boolean hasDepth()
    {
        return depth > 0;
    }
}
