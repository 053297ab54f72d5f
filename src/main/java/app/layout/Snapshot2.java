package app.layout;

/**
 * One mail-merge recipient record (w:recipientData): whether it is active, the column that holds
 * its unique tag, a hash, and the tag bytes. A record is active until told otherwise.
 */
public class Snapshot2 implements Cloneable {
    public boolean visible = true;
    public int count;
    public int index;
    public byte[] bytes;

    /**
     * A shallow copy: the copy shares the tag bytes.
     */
    public Snapshot2 cloneItem() {
        try {
            return (Snapshot2) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
