/*
 * Carries a single on/off switch as KeyParameters, set at construction.
 */
package app.codec2;

public class FlagOption implements KeyParameters {
    public boolean enabled;

    public FlagOption(boolean onOff) {
        this.enabled = onOff;
    }
}
