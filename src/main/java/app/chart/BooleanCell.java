package app.chart;

/**
 * @description Represents class of the Boolean data cell.
 */
public class BooleanCell extends BiffRecord
{
    public BooleanCell(Object data)
    {
        this.recordType = 0x16;

        this.data = new byte[1];
        // Null or non-Boolean data fails on cast or unboxing; true stores 1.
        if ((Boolean) data)
        {
            this.data[0] = 1;
        }
        else
        {
            this.data[0] = 0;
        }
    }
}
