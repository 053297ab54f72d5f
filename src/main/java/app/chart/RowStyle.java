package app.chart;

public class RowStyle extends ConfigState {
    {
        // Runs before the constructor body, so copyFrom may override it.
        this.count = 30;
    }

    public RowStyle(ConfigState source) {
        copyFrom(source);
    }
}
