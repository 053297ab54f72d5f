/*
 * Defines the "content" property, whose default list holds only NORMAL. normalize falls back to
 * that default when the containing range's flag is false, and otherwise turns a lone NORMAL into
 * NONE; computed values wrap the expression unchanged, and no positioned rule is built.
 */
package app.layout;

import app.chart2.ByteUtil;

public final class ContentRule extends ValueProperty2 {
   public ContentRule() {
      super("content", false, new ObjectSequence(contentElements()));
   }

   // Default value list holding only NORMAL.
   private static ElementList2 contentElements() {
      CssValue[] elements = new CssValue[]{CssValue.NORMAL};
      ElementList2 result = new ElementList2();
      // A new list is built on every call, so no two default sequences share the same list.
      java.util.Collections.addAll(result.items, elements);
      return result;
   }

   @Override
   public final ObjectSequence normalize(ObjectSequence value, MeasureRange containingBox) {
      if (!containingBox.flag) {
         return new ObjectSequence(contentElements());
      }

      // Only an exact one-item list is rewritten, so NORMAL followed by another item passes
      // through unchanged.
      if (value.size() == 1 && value.get(0).isValue(CssValue.NORMAL)) {
         CssValue[] elements = new CssValue[]{CssValue.NONE};
         ElementList2 list = new ElementList2();
         java.util.Collections.addAll(list.items, elements);
         value = new ObjectSequence(list);
      }

      return value;
   }

   @Override
   public final ObjectSequence computeValue(ElementList2 expression) {
      return new ObjectSequence(expression);
   }

   @Override
   public final PositionedElement buildRule(ElementList2 expression, int valueFrameHeight, boolean useResourceCalc, IntHolder containerMarginBeforeOut) {
      // The out value is zeroed before null is returned, so callers read 0 and never a stale
      // value.
      containerMarginBeforeOut.value = 0;
      return null;
   }
}
