/*
 * Element with a level that can be read and set, plus a line format slot.
 */
package app.chart2;

public interface LeveledElement extends TaggedMarker {
    int getLevel();

    ItemSlot getLineFormat();

    void setLevel(int newLevel);
}
