/*
 * DefaultProperties3 variant whose getKind reports kind 3; nothing else is overridden.
 */
package app.layout;

public final class ThreeLevelLayout extends DefaultProperties3 {
   @Override
   public final int getKind() {
      return 3;
   }
}
