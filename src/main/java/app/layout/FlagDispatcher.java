package app.layout;


import app.codec2.MathUtil2;

/**
 * Walks the row/column role flags of a {@link StyleResolver4} block and reports
 * each active role as an integer code to {@link #onFlag(int)}.
 */
public abstract class FlagDispatcher
{
    public StyleResolver4 source;
    public AttributeSet4 handler;

    /**
     * Stores src and h in the public fields before any onFlag call, so a subclass can read source
     * and handler while it handles a flag. Codes are reported in a fixed order: leading, trailing,
     * then 2, 4, 1, 3, 9 to 12.
     */
    public final void apply(StyleResolver4 src, AttributeSet4 h) throws Exception
    {
        source = src;
        handler = h;
        boolean active;

        // Leading region: only reported when neither the left nor the right region is active.
        active = src.hasFirstRow && !(src.hasLeft && src.inTable) && !(src.hasRight && src.inFirstRowFlag);

        if (active)
            onFlag(MathUtil2.isEven(src.getColumnCount() / src.firstLevel) ? 7 : 5);

        // Trailing region mirrors the same logic for the top/bottom regions.
        active = src.hasLastRow && !(src.hasTop && src.inCell) && !(src.hasBottom && src.inRow);

        if (active)
            onFlag(MathUtil2.isEven(src.getRowCount() / src.levelCount) ? 8 : 6);

        if (src.hasTop && src.inCell)
            onFlag(2);

        if (src.hasBottom && src.inRow)
            onFlag(4);

        if (src.hasLeft && src.inTable)
            onFlag(1);

        if (src.hasRight && src.inFirstRowFlag)
            onFlag(3);

        if (src.hasFirstCol && src.inTable && src.inCell)
            onFlag(9);

        if (src.hasLastCol && src.inTable && src.inRow)
            onFlag(10);

        if (src.hasFirstColStyle && src.inFirstRowFlag && src.inCell)
            onFlag(11);

        if (src.hasLastColStyle && src.inFirstRowFlag && src.inRow)
            onFlag(12);
    }

    public abstract void onFlag(int flag) throws Exception;
}
