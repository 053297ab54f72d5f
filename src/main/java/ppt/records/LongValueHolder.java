/*
 * An interface for objects whose value is set and read as a long.
 */
package ppt.records;

public interface LongValueHolder
{
void setValue(long value);

long getValue();
}
