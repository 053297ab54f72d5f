/*
 * DataRecord with a zero-byte payload, constructible only from an existing record.
 */
package emf.plus.records;

public class EmptyRecord extends DataRecord
{

    public EmptyRecord(MetafileRecord record)
    {
        super(record);
    }
    
    @Override
    public int getPayloadSize()
    {
        return 0;
    }
}
