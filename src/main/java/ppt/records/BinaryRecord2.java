/*
 * Base for records that pair a StyleGuid buffer with a byte payload and leave getPayload to
 * subclasses; storeBytes swaps in a buffer built from the given bytes.
 */
package ppt.records;

import app.text.StyleGuid;

public abstract class BinaryRecord2 extends AbstractRecord {
    public final int getInstance() {
        // Low 16 bits of the type code minus 61464, e.g. type code 61467 gives 3.
        return (this.header.getTypeCode() & 0xFFFF) - 61464;
    }

    public StyleGuid buffer;

    public byte[] payload;

    public BinaryRecord2(int type, byte instance) {
        super(type, instance);
        this.buffer = new StyleGuid();
    }

    public abstract byte[] getPayload();

    public final void storeBytes(byte[] data) {
        this.buffer = new StyleGuid(data);
    }
}
