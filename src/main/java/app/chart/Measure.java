/*
 * Contract for a copyable, named, indexable entry with a kind, a value, a label, visibility, a
 * lock, and enabled and active states.
 */
package app.chart;

public interface Measure {

    String getName();

    void setIndex(int index);

    int getKind();

    void setVisible(boolean b);

    Object getValue();

    void setLabel(String charSequence);

    boolean isEmpty();

    boolean isEnabled();

    Measure copy();

    boolean isActive();

    ItemList9 getTarget();

    void setLocked(boolean b);
}
