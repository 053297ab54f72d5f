/*
 * Gives a layout element a box whose size and offsets are read from the element in thousandths and
 * divided by 1000. The font box sets the bounds' width. When laid out, the box reports its end,
 * walks the element's children from lastChild, and then reports its start.
 */
package app.layout;

import app.codec2.FloatRect;

public final class GlyphBox extends LayoutNode2
{
    /**
     * This box supplies the width used by getBounds.
     */
    public BlockBox font;

    public GlyphBox(
        LayoutPart2 element,
        BlockBox font)
    {
        super(element);
        this.font = font;
    }

    @Override
    public final float getHeight() throws Exception
    {
        // A missing element yields 0. Otherwise a value of 12000 becomes 12.0.
        return element == null ? 0 : element.computeMinWidth() / 1000.0f;
    }

    @Override
    public final float getWidth() throws Exception
    {
        return element == null ? 0 : element.computeMaxWidth() / 1000.0f;
    }

    @Override
    public final void layout(ProtocolVisitor visitor) throws Exception
    {
        // A null element returns before any visitor call is made.
        TableRowLayout2 pictureAnnotation = (TableRowLayout2)(
            element == null ? null : element);

        if (pictureAnnotation == null)
            return;

        // The end callback comes first and the start callback comes last, around the chain walked
        // from the element's last child.
        visitor.onGlyphBoxEnd(this);
        layoutChain(visitor, pictureAnnotation.lastChild);
        visitor.onGlyphBoxStart(this);
    }

    @Override
    public final float getLeft()
    {
        return element == null ? 0.0f : element.getWidth() / 1000.0f;
    }

    @Override
    public final float getTop() throws Exception
    {
        return element == null ? 0.0f : element.getHeight() / 1000.0f;
    }

    @Override
    public final FloatRect getBounds() throws Exception
    {
        // The box starts at minus the left offset and spans the page's width (computeMaxWidth).
        return new FloatRect(-getLeft(), 0f, font.computeMaxWidth() / 1000.0f,
            getHeight());
    }
}
