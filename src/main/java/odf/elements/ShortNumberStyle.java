/*
 * Reads and writes an element whose only data is a number:style attribute. The attribute is kept
 * as an integer from ShortLongValues and defaults to the "short" value. Any child elements are
 * skipped on reading, and none are written.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ShortNumberStyle extends ElementBase {
   /**
    * Parsed once; it serves both as the default and as the value that writeContent leaves out.
    */
   public static final int SHORT_VALUE = ShortLongValues.valueOf("short");
   public static final AttributeNames styleAttribute = new AttributeNames("number:style");
   public int style;

   public ShortNumberStyle(XmlReader reader) {
      // Set before reading so that a missing attribute leaves the short default in place.
      this.style = SHORT_VALUE;
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      while (reader.moveToNextAttribute()) {
         if (!"xmlns".equals(reader.getPrefix())) {
            boolean handled = false;
            if (styleAttribute.indexOf(reader.getName()) == 0) {
               this.style = ShortLongValues.valueOf(reader.getValue());
               handled = true;
            }

            // Second lookup through resolvePrefixedName, used when the written name isn't
            // number:style itself.
            if (!handled && styleAttribute.indexOf(this.resolvePrefixedName(reader)) == 0) {
               this.style = ShortLongValues.valueOf(reader.getValue());
            }
         }
      }

      reader.moveToElement();
      if (!reader.isEmptyElement()) {
         // after skipping a child the reader already stands on the next node
         boolean skipped = false;

         while ((skipped && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            if (reader.getNodeType() != 1) {
               skipped = false;
            } else {
               styleAttribute.indexOf(reader.getLocalName());
               // Every child element is skipped together with its content, whatever its name.
               reader.skip();
               skipped = true;
            }
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // The attribute is left out both for the short default and for 0, so only other values reach
      // the output.
      if (this.style != SHORT_VALUE && this.style != 0) {
         writer.writeAttribute("number:style", ShortLongValues.nameOf(this.style));
      }

      writer.writeEndElement(false);
   }

   @Override
   public void setDefaults() {
      this.style = SHORT_VALUE;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   public ShortNumberStyle() {
      this.initialize();
   }
}
