/*
 * Holds per-cell properties: nine-slot colors, fontStyles and borders arrays plus a label, all
 * starting as zeros or empty. isModified is true when hasValue is set, or when hasStyle is set and
 * any fontStyles entry differs from 0x17.
 */
package app.layout;

import app.codec2.DateTime;

public final class TableCellProps extends PropertyValue implements Copyable3, Cloneable
{

    public TableCellProps()
    {
        super("", DateTime.DEFAULT);

        colors = new int[9];
        fontStyles = new int[9];
        borders = new byte[9];

        label = "";
    }

    /**
     * clone is shallow, so the copy shares the three arrays with this object.
     */
    @Override
    public final Copyable3 copy()
    {
        Object copied;
        try
        {
            copied = clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
        return (TableCellProps) copied;
    }

    @Override
    @Deprecated
    public final boolean isNull()
    {
        return false;
    }

    public final boolean isModified()
    {
        return hasValue || hasNonDefaultValues();
    }

    /**
     * Fresh slots hold 0, so once hasStyle is set a new object already reports non-default values
     * until every slot is 0x17.
     */
    public final boolean hasNonDefaultValues()
    {
        if (hasStyle)
        {
            for (int fontStyle : fontStyles)
            {
                if (fontStyle != 0x17)
                    return true;
            }
        }
        return false;
    }

    public boolean hasValue;

    public byte[] borders;
    public int[] fontStyles;
    public int[] colors;
    public String label;

    public boolean hasStyle;
}
