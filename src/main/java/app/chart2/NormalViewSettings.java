package app.chart2;

/**
 * The normal view: outline icons, splitter snapping, the splitter bar states (0 minimized,
 * 1 restored, 2 maximized) and the restored sizes of the left and top regions.
 */
public class NormalViewSettings {
    public boolean showOutlineIcons;
    public boolean snapVerticalSplitter;
    public int verticalBarState;
    public int horizontalBarState;
    public boolean preferSingleView;
    public final PointInfo restoredLeft = new PointInfo();
    public final PointInfo restoredTop = new PointInfo();
}
