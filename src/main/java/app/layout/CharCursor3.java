package app.layout;

/**
 * Forward cursor over text. isHidden advances and reports whether a character is available.
 */
public final class CharCursor3 implements ChartDisplayOptions
{
    public String text ;

    public int position;

    public CharCursor3(String text)
    {
        this.text = text;
        // Starts before the first character; the isHidden call below moves it to 0.
        this.position = -1;
        isHidden();
    }

    @Override
    public final NodeCursor2 getLineFormat()
    {
        return NodeCursor2.EMPTY;
    }

    @Override
    public final int getStartIndex()
    {
        return 0;
    }

    @Override
    public final int getEndIndex()
    {
        // 0x400 is 1024, the same value as depth and symbol count.
        return 0x400;
    }

    @Override
    public final int getDepth()
    {
        return 1 << 10;
    }

    @Override
    public final boolean isSelected()
    {
        return false;
    }

    @Override
    public final int getSymbolCount()
    {
        return 1 << 10;
    }

    @Override
    public final boolean isAutoScale()
    {
        return false;
    }

    @Override
    public final char getSeparator()
    {
        // Throws once position reaches the end, which is immediate for empty text.
        return text.charAt(position);
    }

    @Override
    public final Node2 getFillStyle()
    {
        return null;
    }

    @Override
    public final boolean isHidden()
    {
        // Advances on every call, so it cannot serve as a plain query.
        position++;
        return !isReadOnly();
    }

    @Override
    public final boolean isReadOnly()
    {
        return  position >= text.length();
    }
}
