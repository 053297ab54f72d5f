/*
 * Abstract record base adding kind, offset, count, extra and length; the constructor copies only
 * the inherited header and leaves these zero.
 */
package app.wmf.model;

public abstract class HeaderedRecord extends BaseRecord {

    public short kind;
    public short offset;
    public short count;
    public short extra;
    public long length;

    public HeaderedRecord(BaseRecord node) {
        super(node);

    }
}
