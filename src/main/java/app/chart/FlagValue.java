/*
 * Record of type 4 attached to a record list, holding two public boolean flags.
 */
package app.chart;

public class FlagValue extends RecordBase
{

    public FlagValue(RecordList2 records)
    {
        super(records);
    }

    @Override
    public int getRecordType()
    {
        return 4;
    }

    public boolean flagA;
    public boolean flagB;
}
