/*
 * HashedStore constructed with 13 whose value made for each key is a new IntOperand wrapping that
 * key.
 */
package app.layout;

public final class ObjectArrayFactory extends HashedStore {

   public ObjectArrayFactory() {
      super(13);
   }

   @Override
   public final Object makeValue(int key) {
      return new IntOperand(key);
   }
}
