/*
 * Handles the CSS width feature for shapes and styles. matches accepts auto, or a non-negative
 * number that has type 5 or counts as relative under the relative flag. Both apply methods parse a
 * non-negative length and store it.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.UnplacedHelpers;

public final class WidthHandler extends MediaFeature {
   public boolean relative;

   public WidthHandler(boolean relative) {
      super("width", false, CssValue.AUTO);
      this.relative = relative;
   }

   @Override
   public final boolean matches(CssValue value) {
      return value.isKeyword(CssValue.AUTO)?true:((value.type == 5 || value.isRelative(this.relative)) && value.getNumber() >= 0.0D?true:false);
   }

   @Override
   public final void applyToShape(ObjectSequence sequence, DrawingShape shape) {
      sequence.size();
      PreferredWidth preferredWidth;
      if((preferredWidth = UnplacedHelpers.parseNonNegativeLength(sequence)) != null) {
         switch(preferredWidth.kind) {
         // Kind 2 stores the number as a percentage. The width becomes the section's text
         // width times percent / 100, so 50 of 600 gives 300.
         case 2:
            Section rect = (Section)shape.findAncestor(2);
            if(preferredWidth.getWidth() >= 0.0D) {
               shape.getProps().getBorder().setPercent(preferredWidth.getWidth(), false);
               double defaultMin = rect.getResolver().getInnerWidth();
               shape.setWidthDirect(defaultMin * shape.getProps().getBorder().getPercent() / 100.0D);
            }
         default:
            break;
         case 3:
            // Kind 3 is an absolute width: it is set directly and the stored percent is set to
            // zero with the flag true.
            if(preferredWidth.getWidth() >= 0.0D) {
               shape.setWidthDirect(preferredWidth.getWidth());
               shape.getProps().getBorder().setPercent(0.0D, true);
            }
         }

      }
   }

   @Override
   public final void applyToStyle(ObjectSequence sequence, PropertySet3 element) {
      sequence.size();
      PreferredWidth parse = UnplacedHelpers.parseNonNegativeLength(sequence);
      if(parse != null) {
         // The parsed width goes under key 3020, the same key the RTF cell reader uses for a
         // cell's preferred width.
         element.store.put2(3020, parse);
      }

   }
}
