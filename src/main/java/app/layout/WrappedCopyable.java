/*
 * Wraps an IntStack2 so that it can be copied and compared by value: copy builds a new stack,
 * copies the source into it and wraps the result, while equality and hash code defer to the
 * wrapped stack.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.IntStack2;

public class WrappedCopyable implements Copyable3 {
   public IntStack2 source;

   public WrappedCopyable(IntStack2 source) {
      this.source = source;
   }

   @Override
   public Copyable3 copy() {
      IntStack2 copy = new IntStack2(this.source.elements);
      copy.copyFrom(this.source);
      return new WrappedCopyable(copy);
   }

   @Override
   public boolean equals(Object other) {
      if (RuntimeHelpers.isSameRef((Object)null, other)) {
         return false;
      } else if (RuntimeHelpers.isSameRef(this, other)) {
         return true;
      } else if (other.getClass() != WrappedCopyable.class) {
         return false;
      } else {
         return this.source.equals(((WrappedCopyable)other).source);
      }
   }

   @Override
   public int hashCode() {
      return this.source.hashCode();
   }

   @Override
   public boolean isNull() {
      return false;
   }
}
