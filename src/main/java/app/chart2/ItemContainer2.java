package app.chart2;

/**
 * A theme that accepts value markers and can be emptied.
 */
public interface ItemContainer2 extends BaseTheme {
    void addItem(ValueMarker marker);

    void clear();
}
