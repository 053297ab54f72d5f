/*
 * Reads and writes an element carrying an optional text:fixed flag and text content; readContent
 * parses the attribute and then collects the text, and writeContent replays both in that order.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FixedTextElement4 extends ElementBase {
   /**
    * -1 means no text:fixed attribute was read and none is written; 1 writes true and other values
    * false.
    */
   public byte fixedFlag;
   public static final AttributeNames FIXED_ATTR;
   public String text;

   /**
    * Sets the same -1 default as setDefaults before parsing, so a missing attribute stays absent
    * on output.
    */
   public FixedTextElement4(XmlReader xmlReader) {
      this.fixedFlag = -1;
      this.readContent(xmlReader);
   }

   @Override
   public void readContent(XmlReader xmlReader) {
      String elementName = xmlReader.getName();

      while (xmlReader.moveToNextAttribute()) {
         if ("xmlns".equals(xmlReader.getAttributeName())) {
            continue;
         }

         boolean handled = false;
         if (FIXED_ATTR.indexOf(xmlReader.getLocalName()) == 0) {
            this.fixedFlag = this.parseBoolean(xmlReader.getValue());
            handled = true;
         }

         // Tried only after the local-name lookup missed, using the name resolvePrefixedName
         // builds.
         if (!handled && FIXED_ATTR.indexOf(this.resolvePrefixedName(xmlReader)) == 0) {
            this.fixedFlag = this.parseBoolean(xmlReader.getValue());
         }
      }

      xmlReader.moveToElement();
      if (xmlReader.isEmptyElement()) {
         return;
      }

      // collect the text nodes up to this element's closing node, skipping child elements
      boolean skipped = false;
      // skipped keeps the loop on the node skip() left it at, calling read() only when nothing was
      // skipped or input has ended.
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
            && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getName(), elementName))) {
         skipped = false;
         int nodeType = xmlReader.getNodeType();
         if (nodeType == 1) {
            FIXED_ATTR.indexOf(xmlReader.getName());
            xmlReader.skip();
            skipped = true;
         } else if (nodeType == 3 || nodeType == 13 || nodeType == 14) {
            // Separate text nodes, such as those split by a skipped child, are joined into one
            // string.
            this.text = StringUtils.concatStrings(this.text, xmlReader.getValue());
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      if (this.fixedFlag != -1) {
         writer.writeAttribute("text:fixed", this.fixedFlag == 1 ? "true" : "false");
      }

      if (this.text != null) {
         writer.writeString(this.text);
      }

      writer.writeEndElement(false);
   }

   public FixedTextElement4() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
      this.fixedFlag = -1;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   static {
      FIXED_ATTR = new AttributeNames(new String[]{"text:fixed"});
   }
}
