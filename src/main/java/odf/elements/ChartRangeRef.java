/*
 * Reads one XML element into four string attributes and an optional child paragraph, and writes
 * them back out. readContent first walks the attributes. It matches each name against the shared
 * table directly and, failing that, after resolvePrefixedName. It then walks the children, parsing
 * a child named p into a MixedContentElement2 and skipping every other child. writeContent emits
 * only the attributes that were set, then the stored paragraph as text:p.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartRangeRef extends ElementBase {
   /**
    * Index 0 names the child element, not an attribute; indices 1 to 4 are the attribute names
    * that the switches in readContent match.
    */
   public static final AttributeNames attrNames = new AttributeNames("p", "table:cell-range", "svg:x", "svg:y", "chart:style-name");

   public String cellRange;
   public String x;
   public String y;
   public String styleName;

   /**
    * Holds the last p child read, since each later p child replaces an earlier one.
    */
   public MixedContentElement2 rangeSource;

   public ChartRangeRef(XmlReader reader) {
      readContent(reader);
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void setDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   @Override
   public void readContent(XmlReader input) {
      boolean handled;
      String elementName = input.getLocalName();
      while (input.nextAttribute()) {
         if ("xmlns".equals(input.getAttributePrefix())) {
            continue;
         }
         String attrName = input.getAttributeName();
         handled = false;
         // A name not in the table leaves handled false, so the second lookup gets a chance with
         // the resolved name.
         switch (attrNames.indexOf(attrName)) {
            case 1:
               cellRange = input.getAttributeValue();
               handled = true;
               break;
            case 2:
               x = input.getAttributeValue();
               handled = true;
               break;
            case 3:
               y = input.getAttributeValue();
               handled = true;
               break;
            case 4:
               styleName = input.getAttributeValue();
               handled = true;
               break;
         }
         if (!handled) {
            attrName = resolvePrefixedName(input);
            switch (attrNames.indexOf(attrName)) {
               case 1:
                  cellRange = input.getAttributeValue();
                  break;
               case 2:
                  x = input.getAttributeValue();
                  break;
               case 3:
                  y = input.getAttributeValue();
                  break;
               case 4:
                  styleName = input.getAttributeValue();
                  break;
            }
         }
      }
      input.finishAttributes();
      if (input.isEmptyElement()) {
         return;
      }

      // Walk the children up to this element's end tag; after a skipped child the reader may already be on the next event
      readChildren:
      while (true) {
         boolean skipped = false;
         while ((skipped && !input.isEof() || input.next())
               && (input.getEventType() != 15 || !StringUtils.equalsNullSafe(input.getLocalName(), elementName))) {
            if (input.getEventType() != 1) {
               continue readChildren;
            }
            // Continuing the outer loop resets skipped, so the reader advances with next() before
            // the following test.
            if (attrNames.indexOf(input.getLocalName()) == 0) {
               rangeSource = new MixedContentElement2(input);
               continue readChildren;
            }
            input.skipElement();
            skipped = true;
         }
         return;
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName) {
      // Attributes are emitted only when non-null, so fields never read stay out of the output;
      // the child paragraph follows them.
      out.startElement(prefix, localName, null);

      if (cellRange != null) {
         out.writeAttribute("table:cell-range", cellRange);
      }
      if (x != null) {
         out.writeAttribute("svg:x", x);
      }
      if (y != null) {
         out.writeAttribute("svg:y", y);
      }
      if (styleName != null) {
         out.writeAttribute("chart:style-name", styleName);
      }
      if (rangeSource != null) {
         rangeSource.writeContent("text", out, "p");
      }

      out.endElement(false);
   }

}
