package app.chart;

/** A growable list of ints: values holds count used slots. */
public class IntArray {
    public int count;
    public int[] values = new int[8];

    public void add(int value) {
        if (this.count == this.values.length) {
            int[] grown = new int[this.values.length * 2];
            System.arraycopy(this.values, 0, grown, 0, this.count);
            this.values = grown;
        }
        this.values[this.count++] = value;
    }

    public boolean contains(int value) {
        for (int i = 0; i < this.count; i++) {
            if (this.values[i] == value) {
                return true;
            }
        }
        return false;
    }
}
