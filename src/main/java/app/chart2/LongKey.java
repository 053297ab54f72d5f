package app.chart2;

import app.registry.ObjectConverter;

/**
 * Equality here compares only the tag and the tick count; other state inherited from IntKey
 * is not part of it.
 */
public class LongKey extends IntKey implements Timestamped
{
    @Override
    public boolean sameValue(Tag5 other) {
        // Anything that is not a LongKey compares unequal, so the result stays false.
        boolean isLongKey = ObjectConverter.isInstanceOfType(other, LongKey.class);
        boolean c = false;
        if (isLongKey) {
            LongKey b = (LongKey) other;
            if (b != null) {
                long d = this.value;
                long e = b.value;
                if (d == e) {

                    long g = this.ticks;
                    long h = b.ticks;
                    if (g == h) {
                        c = true;
                    }
                }
            }
        }

        return c;
    }

    public long ticks;

    @Override
    public final long getTicks()
    { return this.ticks; }

    @Override
    public final void setTicks(long set)
    { this.ticks = set; }

    public LongKey(int tag) {
        super(tag);
    }
}
