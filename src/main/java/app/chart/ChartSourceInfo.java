/*
 * Holds a chart source's label and display flags, plus a PasswordHash that getData and addValue
 * create on first use. addValue passes each value to generateKey. getValidSize returns the hash
 * value, or 0 when there is no object yet or when a nonzero value comes with a keyData of length
 * 20.
 */
package app.chart;

public class ChartSourceInfo {
    public String label;
    public PasswordHash data;
    public boolean hidden;
    public boolean locked;
    public boolean primary;
    public boolean selected;

    public PasswordHash getData() {
        PasswordHash sIn = this.data;
        if (sIn != null) {
            return sIn;
        }
        PasswordHash sIn2 = new PasswordHash();
        this.data = sIn2;
        return sIn2;
    }

    public void addValue(int v) {
        if (this.data == null) {
            this.data = new PasswordHash();
        }
        this.data.generateKey(v);
    }

    public int getValidSize() {
        PasswordHash sIn = this.data;
        if (sIn == null) {
            return 0;
        }
        int value = sIn.getHashValue();
        if (value != 0 && this.data.keyData.length == 20) {
            return 0;
        }
        return value;
    }
}
