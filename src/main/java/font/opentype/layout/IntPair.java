/*
 * A mutable pair of ints, both set by the constructor.
 */
package font.opentype.layout;

public class IntPair
{
   public int first;
   public int second;
   
   public IntPair(int first, int second)
   {
      this.first = first;
      this.second = second;
   }
   
}
