/*
 * Base of typed elements identified only by their kind code. Two elements are equal when they are
 * the same object or share a kind, and hashCode returns the kind, so equal elements hash alike.
 * Arguments that castOrNull turns into null compare unequal.
 */
package app.text.model;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public abstract class BaseElement {
   public short kind;

   public abstract String describe();

   public boolean matchesKind(BaseElement other) {
      if (ValueConverter.referenceEquals( null, other)) {
         return false;
      } else {
         return ValueConverter.referenceEquals( this, other) ? true : this.kind == other.kind;
      }
   }

   public BaseElement(short kind) {
      this.kind = kind;
   }

   @Override
   public boolean equals(Object obj) {
      return this.matchesKind(ObjectConverter.castOrNull(obj, BaseElement.class));
   }

   @Override
   public int hashCode() {
      return this.kind;
   }

   @Override
   public String toString() {
      return this.describe();
   }
}
