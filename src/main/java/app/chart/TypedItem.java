/*
 * A record carrying an index and a target cell area that reports record type 10.
 */
package app.chart;

public class TypedItem extends RecordBase
{
    public int index;
    public CellRect target;

    public TypedItem(RecordList2 base)
    {
        super(base);
    }

    @Override
    public int getRecordType()
    {
        return 10;
    }
}
