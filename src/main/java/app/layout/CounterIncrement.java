package app.layout;

import app.codec2.StringUtil;

/**
 * Increments a named counter of a style cache by a fixed amount.
 */
public final class CounterIncrement extends ElementVisitor5 {

    /**
     * The name of the counter to increment.
     */
    public String name;

    /**
     * The amount by which to increment the counter.
     */
    public int amount;

    /**
     * Initializes a new instance.
     *
     * @param name   The name of the counter to increment.
     * @param amount The amount by which to increment the counter.
     */
    public CounterIncrement(String name, int amount) {
        StringUtil.requireNonNull(name);

        this.name = name;
        this.amount = amount;
    }

    /**
     * Adds the amount to the counter, clamped to the int range.
     */
    @Override
    public final void visit(StyleCache styles) {
    	String name = this.name;
    	int amount = this.amount;
    	
        // The counter is created when the name is not yet in the cache.
        IntBox intBox = styles.getOrCreate(name).getCounter();
        // The sum is done in long so it cannot overflow before clamping. MAX_VALUE plus 1 stays
        // MAX_VALUE, and MIN_VALUE minus 5 stays MIN_VALUE.
        long result = intBox.value + (long)amount;
        
        if (result > Integer.MAX_VALUE) {
            result = Integer.MAX_VALUE;
        }
        
        intBox.value = (int)(result < Integer.MIN_VALUE ? Integer.MIN_VALUE : result);
    }
}
