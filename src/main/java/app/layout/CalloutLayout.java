/*
 * Lays out a callout as a title box holding a mark and a body box that receives every added child.
 * layoutChildren runs in a required order. The body is laid out first because the spacing and the
 * mark's target width come from its content and width. The title follows, and the center offset
 * then moves by title height plus spacing before the base layout.
 */
package app.layout;

/**
 Layout for callout.
 */
public final class CalloutLayout extends ItemGroupLayout
{
    public LayoutBox3 titleBox;
    public LayoutBox3 bodyBox;

    public CombiningMark bullet;

    public CalloutLayout(RenderContext2 context, FormattedNode calloutNode)
    {
        super(context, calloutNode);

        titleBox = new LayoutBox3(context, calloutNode);
        addWrappedItem(titleBox, 0);

        bodyBox = new LayoutBox3(context, calloutNode);
        addWrappedItem(bodyBox, 0);

        AttributeSet4 attributes = (AttributeSet4) calloutNode.visitor;
        Character kind = (Character) attributes.getValueOrDefault(15040);
        bullet = new CombiningMark(context, kind, calloutNode.properties);
        titleBox.addChild(bullet);
    }

    @Override
    public final void layoutChildren()
        throws Exception
    {
        bodyBox.layout();

        float heightTillDown = 0;
        // Requires at least one body child. Text boxes contribute their top, other boxes their height.
        for (LayoutBox3 box : bodyBox.children.get(0).children)
        {
            Class<MathText> sinkClass = MathText.class;
            MathText sink = sinkClass.isInstance(box) ? (MathText) box : null;
            heightTillDown = Math.max(heightTillDown, sink == null ? box.bounds.height : sink.top);
        }

        // Thresholds use this layout's font size but the amounts use the body's. With both at 10,
        // content over 8 gives +2, 5.5 up to below 6.5 gives -1, below 5.5 gives -2, and 6.5 to 8
        // leaves spacing unchanged.
        if (heightTillDown > getFont().getSize() * 0.8F)
            spacing = bodyBox.getFont().getSize() * 0.2F;
        else if (heightTillDown >= getFont().getSize() * 0.55 && heightTillDown < getFont().getSize() * 0.65)
            spacing = -bodyBox.getFont().getSize() * 0.1F;
        else if (heightTillDown < getFont().getSize() * 0.55)
            spacing = -bodyBox.getFont().getSize() * 0.2F;

        // A single-character text gets 85% of the body width, e.g. 20 becomes 17.
        float markWidth = node.getText().length() > 1 ? bodyBox.bounds.width : bodyBox.bounds.width * 0.85F;

        bullet.targetWidth = markWidth;
        titleBox.layout();

        float heightTillTitle = titleBox.bounds.height + spacing;
        centerOffset = bodyBox.getCenter() + heightTillTitle;
        super.layoutChildren();
    }

    @Override
    public final void addChild(LayoutBox3 child)
    {
        bodyBox.addChild(child);
    }
}
