/*
 * Reports true only when attributes 397 and 398 both equal the char constant 32768.
 */
package app.layout;

public final class PropertyFlags {
   public static boolean isLargeFlagSet(ShapeNode node) {
      int first = ((Integer)node.getAttribute(397)).intValue();
      int second = ((Integer)node.getAttribute(398)).intValue();
      return '耀' == first && '耀' == second;
   }
}
