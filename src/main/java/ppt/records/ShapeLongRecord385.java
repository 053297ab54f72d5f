/*
 * Value record of type 0x181, not a container, holding the given value.
 */
package ppt.records;

public class ShapeLongRecord385 extends LongValueRecord {
    public ShapeLongRecord385(long value)
    {
        super(0x181, false, value);
    }
}
