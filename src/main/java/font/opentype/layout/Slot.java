/*
 * Holds an index, a value and a hash that starts at Integer.MIN_VALUE.
 */
package font.opentype.layout;

public class Slot {

    public int index;
    public Object value;
    public int hash = Integer.MIN_VALUE;
}
