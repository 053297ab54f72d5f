/*
 * ObjectSequence subtype built from a list or a single CssValue; DEFAULT holds CssValue.INITIAL.
 */
package app.layout;

public final class PropertyHolder2 extends ObjectSequence {
   public static PropertyHolder2 DEFAULT = new PropertyHolder2(CssValue.INITIAL);

   public PropertyHolder2(ElementList2 list) {
      super(list);
   }

   public PropertyHolder2(CssValue value) {
      super(value);
   }
}
