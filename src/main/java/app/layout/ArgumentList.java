/*
 * Writes a sequence of CSS values as a comma-separated list. Each item writes itself, and the
 * separator goes only between items.
 */
package app.layout;

public final class ArgumentList extends ObjectSequence {
   public ArgumentList(CssValue value) {
      super(value);
   }

   public ArgumentList(ElementList2 values) {
      super(values);
   }

   @Override
   public final void appendTo(StringBuilder builder) {
      for(int i = 0; i < this.size(); ++i) {
         if(i != 0) {
            builder.append(", ");
         }

         this.get(i).appendTo(builder);
      }

   }
}
