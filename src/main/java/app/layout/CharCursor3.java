package app.layout;

/**
 * Forward cursor over text. moveNext advances and reports whether a character is available.
 */
public final class CharCursor3 implements ChartDisplayOptions
{
    public String text ;

    public int position;

    public CharCursor3(String text)
    {
        this.text = text;
        // Starts before the first character; the moveNext call below moves it to 0.
        this.position = -1;
        moveNext();
    }

    @Override
    public final NodeCursor2 getCursor()
    {
        return NodeCursor2.EMPTY;
    }

    @Override
    public final int getMode()
    {
        return 0;
    }

    @Override
    public final int getWidthLimit()
    {
        // 0x400 is 1024, the same value as the height limit and the minimum width.
        return 0x400;
    }

    @Override
    public final int getHeightLimit()
    {
        return 1 << 10;
    }

    @Override
    public final boolean isAtBoundary()
    {
        return false;
    }

    @Override
    public final int getMinWidth()
    {
        return 1 << 10;
    }

    @Override
    public final boolean hasFailed()
    {
        return false;
    }

    @Override
    public final char currentChar()
    {
        // Throws once position reaches the end, which is immediate for empty text.
        return text.charAt(position);
    }

    @Override
    public final Node2 current()
    {
        return null;
    }

    @Override
    public final boolean moveNext()
    {
        // Advances on every call, so it cannot serve as a plain query.
        position++;
        return !isAtEnd();
    }

    @Override
    public final boolean isAtEnd()
    {
        return  position >= text.length();
    }
}
