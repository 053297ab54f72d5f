/*
 * Plain holder for a pair of int values.
 */
package font.opentype.layout;

public class IntPair2
{
    public int first;
    public int second;
}
