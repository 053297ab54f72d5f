/*
 * Reads fixed-size integer entries: two-byte shorts when FileInformationBlock.isWord95 accepts the
 * type, otherwise four-byte ints, each wrapped in an IntArgAction.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class NumericValueReader extends IndexedView<IntArgAction> {
    public int valueType;

    public NumericValueReader(int type) {
        super(FileInformationBlock.isWord95(type) ? 2 : 4);
        valueType = type;
    }

    @Override
    public Writable readEntry(BinaryReader2 in) throws Exception {
        return new IntArgAction(FileInformationBlock.isWord95(valueType) ? (int) in.readShort() : in.readInt());
    }
}
