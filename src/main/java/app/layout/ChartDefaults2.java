package app.layout;

/**
 * Run (character) properties keyed by integer id, the run counterpart of ParaProps. Getters fall
 * back to DEFAULTS, which getRootAttributes returns as the root.
 */
public class ChartDefaults2 extends AttributeCollection {

    public static ChartDefaults2 DEFAULTS = new ChartDefaults2();

    public static ChartDefaults2 instance = DEFAULTS;

    @Override
    public AttributeSet4 getRootAttributes() {
        return DEFAULTS;
    }
}
