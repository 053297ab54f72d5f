/*
 * ClonablePart with a public flag whose kind code is always 4.
 */
package app.layout;

public class DrawableBase extends ClonablePart {
	
   public boolean flagged;

   @Override
   public final int getKind() {
      return 4;
   }
}
