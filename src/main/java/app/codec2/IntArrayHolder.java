/*
 * Wraps an int array, empty by default, storing the given array without copying.
 */
package app.codec2;

public final class IntArrayHolder {

    public int[] values;

    public IntArrayHolder() {
        this.values = new int[0];
    }

    public IntArrayHolder(int[] values) {
        this.values = values;
    }
}
