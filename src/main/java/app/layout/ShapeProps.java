/*
 * Per-depth shape properties with a deep copy: the clone gets its own duplicated spec, attributes
 * and, when present, extra, with items reset from getItems.
 */
package app.layout;

public final class ShapeProps extends ItemHolder implements Cloneable {
   public int depth;
   public RunList spec;
   public StyleCopy2 attributes;
   public StyleCopy2 extra;
   public int flags;

   public ShapeProps(int depth) {
      this.attributes = new StyleCopy2();
      this.depth = depth;
   }

   /**
    * spec must be set before copying, since it is duplicated without a null check.
    */
   public final ShapeProps copy() {
      Object clone;
      try {
         clone = this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }

      ShapeProps copy = (ShapeProps)clone;
      copy.spec = this.spec.duplicate();
      copy.attributes = this.attributes.copy();
      if(this.extra != null) {
         copy.extra = this.extra.copy();
      }

      copy.items = this.getItems();
      return copy;
   }
}
