/*
 * Node base holding its owning StyleSheet and a depth level. Two nodes are equal when they have
 * the same runtime type, equal names by objectsEqual and the same level. hashCode mixes the same
 * fields, with a null name counting as 0, so equal nodes hash alike.
 */
package app.text.model;

import app.css.StyleSheet;
import app.wmf.math.ValueConverter;

public abstract class NamedNode2 implements NamedNode {
   public StyleSheet owner;

   public short level;

   @Override
   public boolean equals(Object obj) {
      if (ValueConverter.referenceEquals( null, obj)) {
         return false;
      } else if (ValueConverter.referenceEquals( this, obj)) {
         return true;
      } else {
         return ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this) ? false : ValueConverter.objectsEqual(this.getName(), ((NamedNode2)obj).getName()) && this.level == ((NamedNode2)obj).level;
      }
   }

   public NamedNode2(StyleSheet owner, NamedNode parent, short depth) {
      this.owner = owner;
      this.level = depth;
   }

   @Override
   public abstract String getName();

   @Override
   public final short getDepth() {
      return this.level;
   }

   @Override
   public int hashCode() {
      String name = this.getName();
      // The name hash is multiplied by 397 and XORed with packShortPair of the level.
      return (name != null ? name.hashCode() : 0) * 397 ^ ValueConverter.packShortPair(this.level);
   }
}
