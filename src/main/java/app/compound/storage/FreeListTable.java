package app.compound.storage;

public class FreeListTable extends BlockTable {

    public long cursor = 0x0;

    public final long allocate(long blockIndex) {
        long[] chain = new long[0];
        if ((blockIndex & 0xFFFFFFFFl) < 4294967290L) {
            chain = collectChain(blockIndex);
        }
        if (((cursor & 0xFFFFFFFFl) + 0x1 & 0xFFFFFFFFl) > table.length - 0x1) {
            grow();
        }
        // advance to the next entry marked 0xFFFFFFFF
        while ((table[(int) cursor] & 0xFFFFFFFFl) != 4294967295L) {
            cursor++;
        }
        // link the end of the existing chain to the new entry
        if (chain.length != 0) {
            table[(int) chain[(chain.length - 0x1)]] = cursor;
        }
        table[(int) cursor] = 4294967294L;
        return cursor;
    }

    public FreeListTable(int size) {
    }
}
