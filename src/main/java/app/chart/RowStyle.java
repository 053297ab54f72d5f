package app.chart;

public class RowStyle extends ConfigState {
    /** The row height of an ODS row style, in twips. */
    public int height;

    {
        // Runs before the constructor body, so copyFrom may override it.
        this.count = 30;
    }

    public RowStyle(ConfigState source) {
        copyFrom(source);
    }
}
