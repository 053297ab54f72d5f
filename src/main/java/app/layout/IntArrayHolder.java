/*
 * Holds an int array; the constructor stores the reference it is given.
 */
package app.layout;

public final class IntArrayHolder {
    public int[] values;

    public IntArrayHolder(String propertyName, int[] values) {
        this.values = values;
    }
}
