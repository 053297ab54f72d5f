/*
 * Reads and sets entries of the attribute block held by the wrapped DrawingObject's draw context,
 * fetching that block anew on each call.
 */
package app.chart;

public class FormatAccess {

    public AttributeBlock getFormatTable()
    {
        return sheet.drawContext.getAttributes();
    }

    public boolean hasFormat(int i)
    {
        return getFormatTable().entries.containsKey(i);
    }

    public FormatAccess(DrawingObject as)
    {
        super();
        sheet = as;
    }

    public boolean isHidden()
    {
        boolean flag = true;
        if(sheet != null)
        {
            int type = sheet.getType();
            // The value passed to getFlag is true without a sheet and false for sheet types 8 and
            // 0x18.
            flag = type != 8 && type != 0x18;
        }
        return getFormatTable().getFlag(511, 3, flag);
    }

    public void setPattern(Color2 color)
    {
        getFormatTable().setColor(448, 1, color);
        // Setting a pattern also turns on the same flag that isHidden reads.
        setFlagsOverride(true);
    }

    public void setFlagsOverride(boolean flag)
    {
        getFormatTable().setFlag(511, 3, flag);
    }

    public DrawingObject sheet;
}
