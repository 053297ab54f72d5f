package app.chart;

/**
 * A sheet's outline options: summary rows below their detail rows and summary columns right of
 * theirs, both on until the sheet's options clear them.
 */
public class OutlineSettings {
    public Worksheet owner;
    public boolean summaryBelow = true;
    public boolean summaryRight = true;

    public OutlineSettings(Worksheet owner) {
        this.owner = owner;
    }
}
