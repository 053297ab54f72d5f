/*
 * Hands out numbers from the first slot of a shared index array.
 */
package app.chart2;

import app.contenttype.DocumentLoader;

public class IndexCounter extends DocumentLoader.ParseContext {
    public final MathArrayBlock counter;

    public IndexCounter(MathArrayBlock counter) {
        this.counter = counter;
    }

    @Override
    public int getCount() {
        // Post-increment: returns the current value and then advances it, so a slot at 0 yields 0
        // and is left at 1.
        return  this.counter.indexes[0]++;
    }
}
