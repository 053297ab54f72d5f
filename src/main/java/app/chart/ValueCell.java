package app.chart;

/**
 * A named setting value: its value, kind, label and flags.
 */
public interface ValueCell {
    Object getValue();

    void setIndex(int index);

    boolean isEnabled();

    String getName();

    ItemList9 getTarget();

    void setVisible(boolean visible);

    void setLabel(String label);

    ValueCell copy();

    void setLocked(boolean locked);

    boolean isActive();

    int getKind();

    boolean isEmpty();
}
