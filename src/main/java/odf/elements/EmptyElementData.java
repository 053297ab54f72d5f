/*
 * Represents an element that carries no data: reading consumes and discards every child, and
 * writing emits only an empty element with the given prefix and name.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EmptyElementData extends ElementBase {
   public static final AttributeNames blankName = new AttributeNames("");

   public EmptyElementData(XmlReader reader) {
      this.readContent(reader);
   }

   public void writeContent(String elementXmlPrefix, OoxmlRelationshipWriter writer, String elementName) {
      writer.writeStartElement(elementXmlPrefix, elementName, (String)null);
      writer.writeEndElement(false);
   }

   public EmptyElementData() {
      this.initialize();
   }

   public void setDefaults() {
   }

   /**
    * Reads no attributes and does not move the reader first, so the caller must leave it on the
    * element's start tag; each child element is skipped whole.
    */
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

            // The lookup result is unused; every child is skipped whatever its name.
            blankName.indexOf(reader.getElementName());
            reader.skip();
         }

         return;
      }
   }

   public void initDefaults() {
   }

   public void initHandlers() {
   }
}
