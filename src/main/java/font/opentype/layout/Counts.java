/*
 * Holds four integer counters, each starting at zero, with no behavior of its own.
 */
package font.opentype.layout;

public class Counts
{
   public int value1 = 0;
   public int value2 = 0;
   public int value3 = 0;
   public int value4 = 0;
}
