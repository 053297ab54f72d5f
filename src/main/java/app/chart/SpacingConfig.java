/*
 * Sets the inherited count to 20 and gives a new DisplayOptions that same value as its selected
 * index.
 */
package app.chart;

public class SpacingConfig extends ConfigState {
    public DisplayOptions config;

    public SpacingConfig() {
        count = 20;
        config = new DisplayOptions();
        config.selectedIndex = count;
    }
}
