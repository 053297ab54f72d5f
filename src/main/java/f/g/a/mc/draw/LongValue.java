/*
 * Holds one long as a Positioned value with type tag 11.
 */
package f.g.a.mc.draw;

public class LongValue implements Positioned {
    public long value;

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public long getValue() {
        return this.value;
    }
}
