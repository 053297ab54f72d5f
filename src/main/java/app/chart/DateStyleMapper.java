package app.chart;

/**
 * A module window of the PROJECT stream's [Workspace] section ("left, top, right, bottom, state"):
 * the code window from field 0, the designer window from field 5.
 */
public class DateStyleMapper {
    public int left;
    public int top;
    public int right;
    public int bottom;
    /** C (close), Z (zoom) or I (minimized); null when the line has none. */
    public String state;
}
