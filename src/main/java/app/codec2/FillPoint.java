package app.codec2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The state of decoding a CFF DICT: the bytes and read position, the operands read so far, and
 * the operands collected under each operator.
 */
public final class FillPoint {
    public byte[] data;
    public int position;
    public ArrayList<Object> operands = new ArrayList<>();
    public HashMap<Integer, Object[]> entries = new HashMap<>();

    public FillPoint(byte[] data) {
        this.data = data;
    }

    public final byte readByte() {
        return this.data[this.position++];
    }

    public final void addOperand(int value) {
        this.operands.add(value);
    }

    /**
     * The operands read since the last operator become this operator's entry.
     */
    public final void addOperator(int operator) {
        this.entries.put(operator, this.operands.toArray());
        this.operands.clear();
    }
}
