/*
 * Holds the optional header-footer-properties child of an element as a StyleProperties object.
 * Reading picks that child out and skips all others, and writing re-emits it under the style
 * prefix inside the caller's element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class HeaderFooterData extends ElementBase {
   public static final AttributeNames attributeNames = new AttributeNames("header-footer-properties");
   public StyleProperties styleProps;

   /**
    * Parses straight away without initialize, so no defaults or handlers are set, and styleProps
    * stays null if the child is absent.
    */
   public HeaderFooterData(XmlReader reader) {
      this.readContent(reader);
   }

   public void writeContent(String elementXmlPrefix, OoxmlRelationshipWriter writer, String elementName) {
      writer.writeStartElement(elementXmlPrefix, elementName, (String)null);
      // An absent child is omitted, leaving an empty element.
      if (this.styleProps != null) {
         this.styleProps.writeContent("style", writer, "header-footer-properties");
      }

      writer.writeEndElement(false);
   }

   public void setDefaults() {
   }

   public void readContent(XmlReader reader) {
      String elementName = reader.getElementName();
      if (reader.isEmptyElement()) {
         return;
      }

      elementLoop:
      while(true) {
         for(boolean canAdvance = false; (canAdvance && !reader.isEof() || reader.hasNextNode()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), elementName)); canAdvance = true) {
            if (reader.getNodeType() != 1) {
               continue elementLoop;
            }

            switch(attributeNames.indexOf(reader.getElementName())) {
            case 0:
               // A repeated child replaces the earlier one.
               this.styleProps = new StyleProperties(reader);
               continue elementLoop;
            default:
               reader.skip();
            }
         }

         return;
      }
   }

   public void initDefaults() {
   }

   public void initHandlers() {
   }
}
