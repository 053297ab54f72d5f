/*
 * Record with a code, two shorts, a String name and raw byte data, unset at construction.
 */
package app.wmf.model;

public class NamedBlockRecord extends BaseRecord {

    public short code;
    public short first;
    public short second;
    public String name;
    public byte[] data;

    public NamedBlockRecord(BaseRecord node) {
        super(node);
    }
}
