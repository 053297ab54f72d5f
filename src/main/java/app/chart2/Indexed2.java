/*
 * Read-only view of an item's level, count, token type, name, value and hidden flag.
 */
package app.chart2;

public interface Indexed2  {

    int getLevel();
    int getCount();
    Token getType();
    String getName();
    Object getValue();
    boolean isHidden();
}
