/*
 * A thin wrapper that exposes only pop and size of a stack of entries. It has no push, so entries
 * must be added through the public stack field.
 */
package app.layout;

import app.codec2.ReverseStack;

public final class ValueStack {
   public ReverseStack<StackEntry> stack = new ReverseStack<>();

   public final StackEntry pop() {
      return this.stack.pop();
   }

   public final int size() {
      return this.stack.size();
   }
}
