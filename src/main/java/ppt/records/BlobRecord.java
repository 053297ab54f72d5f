/*
 * Keeps the data array by reference: setData stores the caller's array and getData returns that
 * same array, uncopied.
 */
package ppt.records;

public class BlobRecord extends ByteDataAtom {
    @Override
    public final void setData(byte[] value) {
        this.data = value;
    }

    @Override
    public byte[] getData() {
        return this.data;
    }

    public BlobRecord(int type, int version) {
        super(type, version);
    }
}
