/*
 * Merges by matching the source against the destination and returning the destination; key 130
 * always matches, other keys defer to the base matcher, and apply copies the matched values.
 */
package app.layout;

public final class ShapeLayoutVisitor extends PatternMatcher implements ColumnMerger {
   public ShapeLayoutVisitor(int id, StyleCollection3 styles) {
      super(id, styles);
   }

   @Override
   public final Node2 merge(Node2 source, Node2 dest, boolean flag, PairConsumer consumer) throws Exception {
      this.matchAll(source, dest);
      return dest;
   }

   @Override
   public final boolean matchesValue(int key, Object value, Run3 delegate) {
      return key == 130 || super.matchesValue(key, value, delegate);
   }

   @Override
   public final void apply(Run3 from, Run3 to) {
      this.copyMatched(from, to);
   }
}
