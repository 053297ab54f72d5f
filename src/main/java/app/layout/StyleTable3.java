/*
 * Groups a style instruction, a stack of names and settings; hasNames reports whether the name
 * stack is non-empty.
 */
package app.layout;

import app.codec2.ReverseStack;

public final class StyleTable3 {
   public FieldInstruction2 styles;
   public ReverseStack<String> names = new ReverseStack<>();
   public ItemList12 settings = new ItemList12();

   public final boolean hasNames() {
      return this.names.size() > 0;
   }
}
