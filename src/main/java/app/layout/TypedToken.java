/*
 * StyledCopyable subtype whose getTypeCode always returns 2.
 */
package app.layout;

public final class TypedToken extends StyledCopyable {
   @Override
   public final int getTypeCode() {
      return 2;
   }
}
