/*
 * Record adding six shorts; the constructor copies only size, flags and stamp, leaving all six
 * zero until the caller sets them.
 */
package app.wmf.model;

public class ShortSextetRecord extends BaseRecord {

    public short first;
    public short second;
    public short third;
    public short fourth;
    public short fifth;
    public short sixth;

    public ShortSextetRecord(BaseRecord node) {
        super(node);
    }
}
