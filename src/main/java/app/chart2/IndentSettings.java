package app.chart2;

public class IndentSettings extends RenderSettings {
    public boolean bulleted;
    /**
     * level starts at -1, and bulleted starts as false.
     */
    public int level = -1;
}
