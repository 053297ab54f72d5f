/*
 * Passes integer or string constructor arguments straight to ByteDataAtom.
 */
package ppt.records;

public class TypedValue extends ByteDataAtom {
    public TypedValue(int i, int i2) {
        super(i, i2);
    }

    public TypedValue(int i, String str) {
        super(i, str);
    }
}
