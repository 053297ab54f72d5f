/*
 * Holds gradient parameters that default to mode 0, offset 0, scale 1 and new start and end
 * RunSettings.
 */
package app.layout;

public final class GradientSettings implements Cloneable {
    public int mode;

    public double offset;

    public double scale;

    public RunSettings startColor;

    public RunSettings endColor;

    public GradientSettings() {
        mode = 0;
        offset = 0;
        scale = 1;
        startColor = new RunSettings();
        endColor = new RunSettings();
    }
}
