/*
 * Abstract record type that only forwards a source RecordHeader to its superclass.
 */
package app.geometry.model;

public abstract class AbstractRecord2
    extends RecordHeader
{
    public AbstractRecord2(RecordHeader source)
    {
        super(source);
    }
}
