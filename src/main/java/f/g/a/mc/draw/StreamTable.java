/*
 * A Positioned entry of type 10 whose value is a long offset, initially zero, stored and returned
 * unchanged.
 */
package f.g.a.mc.draw;

public class StreamTable implements Positioned {

    public long offset = 0L;

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public void setValue(long j) {
        this.offset = j;
    }

    @Override
    public long getValue() {
        return this.offset;
    }
}
