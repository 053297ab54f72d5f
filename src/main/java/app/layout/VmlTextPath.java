/*
 * Collects text-path settings as strings and writes them as one v:textpath element with a CSS-like
 * style attribute. Callers set the fields first, then writeTextPath emits the element only when
 * level is above 0. Font and text options go into the style value, while fitshape, trim, fitpath,
 * xscale and string become attributes through the helper.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.ChartXmlWriter;
import app.helpers.Calculations;

public final class VmlTextPath {
   public XmlAttributeWriter writer;
   public AttributeWriter2 helper;
   public Object data;
   public String string;
   public int level = 0;
   public String fitPath;
   public String trim;
   public String xScale;
   public String fitShape;
   public String fontStyle;
   public String fontVariant;
   public String fontWeight;
   public String fontSize;
   public String fontFamily;
   public String textAlign;
   public String letterSpacing;
   public String textKern;
   public String textShadow;
   public String textReverse;
   public String spacingMode;
   public String sameLetterHeights;
   public String rotateLetters;
   public String textDecoration;

   public VmlTextPath(XmlAttributeWriter writer) {
      this.writer = writer;
      this.helper = new AttributeWriter2(writer);
   }

   public final void writeTextPath() {
      // With level 0 or below nothing is written, not even an empty element.
      if (this.level > 0) {
         this.writer.startElement("v:textpath");
         // on and fitshape are written through writeIfDiffers with "t" as the compared value,
         // while the remaining attributes use writeAttribute.
         this.helper.writeIfDiffers("on", this.data, "t");
         StyleBuilder style = new StyleBuilder();
         if (StringUtil.isNotEmpty(this.fontFamily)) {
            String family = this.fontFamily;
            StringUtil.isNotEmpty(family);
            String normalized = ChartXmlWriter.normalizeFontName(family);
            String quoted;
            // Quote the family name when normalizing it would change it
            if (!StringUtils2.equalsNullSafe(family, normalized)) {
               // For a family that normalization rewrites, the written value is the original name
               // wrapped in single quotes, not the normalized name.
               quoted = Calculations.concatTripleMixedBuilder("'", family, "'");
            } else {
               quoted = family;
            }

            style.putValue("font-family", quoted);
         }

         style.putValue("font-size", this.fontSize);
         style.putValue("font-weight", this.fontWeight);
         style.putValue("font-style", this.fontStyle);
         style.putValue("font-variant", this.fontVariant);
         style.putValue("v-text-align", this.textAlign);
         style.putValue("v-rotate-letters", this.rotateLetters);
         style.putValue("v-same-letter-heights", this.sameLetterHeights);
         style.putValue("v-text-kern", this.textKern);
         style.putValue("v-text-reverse", this.textReverse);
         style.putValue("v-text-spacing", this.letterSpacing);
         style.putValue("v-text-spacing-mode", this.spacingMode);
         style.putValue("mso-text-shadow", this.textShadow);
         style.putValue("text-decoration", this.textDecoration);
         // The style string is assembled in full before it is written, so in the element style
         // comes right after on and before fitshape and the other attributes.
         this.writer.writeNonEmpty("style", style.toPropertyString());
         this.helper.writeIfDiffers("fitshape", this.fitShape, "t");
         this.helper.writeAttribute("trim", this.trim);
         this.helper.writeAttribute("fitpath", this.fitPath);
         this.helper.writeAttribute("xscale", this.xScale);
         this.helper.writeAttribute("string", this.string);
         this.writer.endElement(false);
      }
   }
}
