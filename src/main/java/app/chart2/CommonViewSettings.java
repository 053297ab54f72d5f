package app.chart2;

/**
 * A slide or notes view: its zoom scale in percent and whether the scale follows the window.
 */
public class CommonViewSettings {
    public boolean variableScale;
    public int scale;

    public final void setScale(int value) {
        this.scale = value;
    }
}
