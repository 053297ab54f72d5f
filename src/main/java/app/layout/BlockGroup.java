/*
 * A cloneable IntrinsicSized subtype holding child constraints; its getLength always returns 7.
 */
package app.layout;

import java.util.ArrayList;

public final class BlockGroup extends IntrinsicSized implements Cloneable {
   public ArrayList<SizeConstraint> children;

   @Override
   public final int getLength() {
      return 7;
   }
}
