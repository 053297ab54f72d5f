/*
 * A ConfigState whose count is set to 16 and whose maxIterations starts at 6.
 */
package app.chart;

public class LayoutOptions extends ConfigState {
    public int maxIterations = 6;

    public LayoutOptions() {
        this.count = 16;
    }

    public LayoutOptions(ConfigState layoutOptions) {
        this.count = 16;
        copyFrom(layoutOptions);
    }
}
