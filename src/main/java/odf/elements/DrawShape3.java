/*
 * Reads one drawing shape element's attributes into fields and writes them back, keeping no child
 * content. readContent matches each non-xmlns attribute against the shared name table, retrying
 * with resolvePrefixedName when the raw name misses. It then skips every child element. The
 * z-index is held as an unsigned 32-bit value where all bits set means unset. writeContent drops
 * the z-index in that case and emits the other optional attributes only when non-null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawShape3 extends ElementBase {
   /**
    * All ten names are attributes; their indices 0 to 9 are the case labels in both switches of
    * readContent.
    */
   public static final AttributeNames attrNames = new AttributeNames("svg:d", "svg:viewBox", "draw:id", "draw:z-index", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "dr3d:transform");

   public String svgPath;
   public String viewBox;
   public String id;
   /**
    * Only the low 32 bits matter: 0xFFFFFFFF means no z-index was given, and writeContent then
    * leaves the attribute out.
    */
   public long zIndex;
   public String layer;
   public String styleName;
   public String classNames;
   public String presentationStyle;
   public String presentationClass;
   public String transform;

   public DrawShape3(XmlReader reader) {
      // The sentinel is set before reading so an element without draw:z-index stays unset rather
      // than Java's default 0, which would be written out.
      zIndex = 0xFFFFFFFFL;
      readContent(reader);
   }

   public DrawShape3() {
      initialize();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void setDefaults() {
      // Restores the same unset sentinel the reader constructor applies.
      zIndex = 0xFFFFFFFFL;
   }

   @Override
   public void initHandlers() {
   }

   @Override
   public void readContent(XmlReader input) {
      // elementName is kept so the child loop can tell this element's own end tag by its local
      // name.
      boolean handled;
      String elementName = input.getLocalName();
      while (input.nextAttribute()) {
         if ("xmlns".equals(input.getAttributePrefix())) {
            continue;
         }
         String attrName = input.getAttributeName();
         handled = false;
         switch (attrNames.indexOf(attrName)) {
            case 0:
               svgPath = input.getAttributeValue();
               handled = true;
               break;
            case 1:
               viewBox = input.getAttributeValue();
               handled = true;
               break;
            case 2:
               id = input.getAttributeValue();
               handled = true;
               break;
            case 3:
               // The parsed int is widened and masked to its unsigned value, e.g. 7 stays 7, while
               // a parsed -1 becomes 4294967295, which equals the sentinel and so is not written
               // back.
               zIndex = XmlValues.parseInt(input.getAttributeValue()) & 0xFFFFFFFFL;
               handled = true;
               break;
            case 4:
               layer = input.getAttributeValue();
               handled = true;
               break;
            case 5:
               styleName = input.getAttributeValue();
               handled = true;
               break;
            case 6:
               classNames = input.getAttributeValue();
               handled = true;
               break;
            case 7:
               presentationStyle = input.getAttributeValue();
               handled = true;
               break;
            case 8:
               presentationClass = input.getAttributeValue();
               handled = true;
               break;
            case 9:
               transform = input.getAttributeValue();
               handled = true;
               break;
         }
         if (!handled) {
            // Second chance for a name that missed the table as given, using the name
            // resolvePrefixedName builds; names that still miss are ignored.
            attrName = resolvePrefixedName(input);
            switch (attrNames.indexOf(attrName)) {
               case 0:
                  svgPath = input.getAttributeValue();
                  break;
               case 1:
                  viewBox = input.getAttributeValue();
                  break;
               case 2:
                  id = input.getAttributeValue();
                  break;
               case 3:
                  zIndex = XmlValues.parseInt(input.getAttributeValue()) & 0xFFFFFFFFL;
                  break;
               case 4:
                  layer = input.getAttributeValue();
                  break;
               case 5:
                  styleName = input.getAttributeValue();
                  break;
               case 6:
                  classNames = input.getAttributeValue();
                  break;
               case 7:
                  presentationStyle = input.getAttributeValue();
                  break;
               case 8:
                  presentationClass = input.getAttributeValue();
                  break;
               case 9:
                  transform = input.getAttributeValue();
                  break;
            }
         }
      }
      input.finishAttributes();
      if (input.isEmptyElement()) {
         return;
      }

      // Skip every child up to this element's end tag; after a skipped child the reader may already be on the next event
      readChildren:
      while (true) {
         boolean skipped = false;
         while ((skipped && !input.isEof() || input.next())
               && (input.getEventType() != 15 || !StringUtils.equalsNullSafe(input.getLocalName(), elementName))) {
            if (input.getEventType() != 1) {
               continue readChildren;
            }
            attrNames.indexOf(input.getLocalName());
            // Every child, whatever its name, is skipped, so reading then writing drops any child
            // content.
            input.skipElement();
            skipped = true;
         }
         return;
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName) {
      out.startElement(prefix, localName, null);

      // These two are emitted with no null check, ahead of the optional attributes.
      out.writeAttribute("svg:d", svgPath);
      out.writeAttribute("svg:viewBox", viewBox);
      if (id != null) {
         out.writeAttribute("draw:id", id);
      }
      // The mask compares only the low 32 bits against the sentinel; e.g. 3 is written as 3, while
      // 0xFFFFFFFF is left out.
      if ((zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
         out.writeAttribute("draw:z-index", XmlValues.formatLong(zIndex));
      }
      if (layer != null) {
         out.writeAttribute("draw:layer", layer);
      }
      if (styleName != null) {
         out.writeAttribute("draw:style-name", styleName);
      }
      if (classNames != null) {
         out.writeAttribute("draw:class-names", classNames);
      }
      if (presentationStyle != null) {
         out.writeAttribute("presentation:style-name", presentationStyle);
      }
      if (presentationClass != null) {
         out.writeAttribute("presentation:class-names", presentationClass);
      }
      if (transform != null) {
         out.writeAttribute("dr3d:transform", transform);
      }

      out.endElement(false);
   }

}
