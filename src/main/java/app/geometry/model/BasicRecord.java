/*
 * Concrete record built from a RecordHeader, adding nothing beyond AbstractRecord.
 */
package app.geometry.model;

public class BasicRecord
    extends AbstractRecord
{
    public BasicRecord(RecordHeader source)
    {
        super(source);
    }
}
