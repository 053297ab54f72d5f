package app.chart;

/**
 * A task pane of a web extension (taskpanes part): where it docks, whether it shows, its width and
 * row, whether it is locked, and the relationship id of its web extension part.
 */
public class TaskPane {
    public String dockState;
    public boolean visible;
    public double width;
    public int row;
    public boolean locked;
    public String relationshipId;
}
