/*
 * Maps a margin-left value to section property 2280. The first item is resolved against the
 * section width, and the result is stored in twentieths.
 */
package app.layout;

import app.codec2.FontUtils;

public final class MarginLeftProperty extends FlaggedValueField {
   public MarginLeftProperty(boolean appendRtlOverride) {
      super("margin-left", appendRtlOverride);
   }

   @Override
   public final void apply(ObjectSequence items, SectionProperties2 props) {
      items.size();
      double width = FlaggedValueField.resolveValue(items.first(), props.getWidth());
      props.properties.setValueAt(2280, FontUtils.toTwentieths(width));
   }
}
