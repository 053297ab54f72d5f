/*
 * Holds a count, an enabled flag, a visible flag and a value; both flags start false unless the
 * three-argument constructor sets them.
 */
package app.chart;

public class Settings2 {
    public int count;

    public boolean enabled;

    public boolean visible;

    public Object value;

    public Settings2() {
        this.enabled = false;
        this.visible = false;
    }

    public Settings2(boolean enabled, boolean visible, int count) {
        this.enabled = false;
        this.visible = false;
        this.enabled = enabled;
        this.visible = visible;
        this.count = count;
    }
}
