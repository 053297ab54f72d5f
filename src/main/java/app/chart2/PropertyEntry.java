/*
 * Interface for a removable entry with a value, a settable key and an owner.
 */
package app.chart2;

public interface PropertyEntry {
    void remove();

    Object getValue();

    Indexed2 getKey();
    void setKey(Indexed2 key);

    CategoryLevels getOwner();
}
