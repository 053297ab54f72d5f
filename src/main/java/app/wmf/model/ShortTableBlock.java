/*
 * Record combining a Rect16, three shorts, an int amount, a short table and byte data;
 * construction fills none of them, so the arrays stay null and the numbers zero.
 */
package app.wmf.model;

import app.image.header.Rect16;

public class ShortTableBlock extends BaseRecord {

    public Rect16 rect;
    public short first;
    public short second;
    public short third;
    public int amount;
    public short[] table;
    public byte[] data;

    public ShortTableBlock(BaseRecord node) {
        super(node);
    }
}
