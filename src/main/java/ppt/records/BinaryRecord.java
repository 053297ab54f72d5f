/*
 * Passes a caller-chosen record type, with either a length or a byte array, to ByteDataAtom.
 */
package ppt.records;

public class BinaryRecord extends ByteDataAtom {
    public BinaryRecord(int type, int length) {
        super(type, length);
    }

    public BinaryRecord(int type, byte[] data) {
        super(type, data);
    }
}
