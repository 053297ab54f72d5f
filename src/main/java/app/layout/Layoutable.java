package app.layout;

/**
 * Footnote or endnote options kept in a property store: getType/setX is the position, getX/setY
 * the number style, getHeight/setWidth the start number and getLocation/setHeight the restart rule.
 */
public interface Layoutable {
    int getType();

    void setX(int value);

    void setY(int value);

    int getX();

    void setWidth(int value);

    @Deprecated
    void setHeight(int value);

    int getHeight();

    @Deprecated
    int getLocation();

    /** The number format, stored under the numFmt key that getType reads. */
    default int getNumberStyle() {
        return getType();
    }

    /** The start number, stored under the numStart key that getHeight reads. */
    default int getStartNumber() {
        return getHeight();
    }
}
