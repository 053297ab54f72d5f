/*
 * Wraps a table filter: the name is its description with an underscore in front, and the formatted
 * text is its formatted value with one leading space.
 */
package app.layout;

public final class PrefixedValue extends PropertyValue2 {
   public PrefixedValue(AbstractTableFilter owner) {
      super(owner);
   }

   @Override
   public final String getName() {
      return "_" + this.owner.describe();
   }

   @Override
   public final String format(boolean flag) {
      return " " + this.owner.formatValue(flag);
   }
}
