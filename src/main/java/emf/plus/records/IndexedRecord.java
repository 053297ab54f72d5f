/*
 * Abstract MetafileRecord subtype whose constructors add nothing beyond the base constructor call.
 */
package emf.plus.records;

public abstract class IndexedRecord extends MetafileRecord
{
    public IndexedRecord()
    {
    }
    
    public IndexedRecord(MetafileRecord record)
    {
        super(record);
    }
}
