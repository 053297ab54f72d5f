package app.chart;

/**
 * The system colours the form controls are painted with, at their classic default values.
 */
public final class SystemColors {
    /** Window background, white. */
    public static final Color2 windowColor = Color2.fromRgb(255, 255, 255);
    /** Text in windows, black. */
    public static final Color2 windowTextColor = Color2.fromRgb(0, 0, 0);
    /** Shadow of a 3-D control, grey 128. */
    public static final Color2 controlDarkColor = Color2.fromRgb(128, 128, 128);
    public static final Color2 controlColor = Color2.fromRgb(240, 240, 240);

    private SystemColors() {
    }
}
