package app.chart2;

/**
 * Image data that accepts value markers and can be emptied.
 */
public interface ItemContainer2 extends ImageData {
    void addItem(ValueMarker marker);

    void clear();
}
