/*
 * Abstract MetafileRecord subtype whose two constructors only forward to the base.
 */
package emf.plus.records;

public abstract class DataRecord extends MetafileRecord
{
    public DataRecord()
    {
        super();
    }
    
    public DataRecord(MetafileRecord record)
    {
        super(record);
    }
}
