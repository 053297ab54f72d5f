/*
 * Reads and writes an element whose only data is the text:style-name attribute; child elements are
 * skipped, text is ignored, and the name is written back only when one was read.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextStyleNameElement extends ElementBase {
   public static final AttributeNames STYLE_NAME_ATTR;
   public String styleName;

   public TextStyleNameElement(XmlReader xmlReader) {
      this.readContent(xmlReader);
   }

   @Override
   public void readContent(XmlReader xmlReader) {
      // The qualified name is kept because the end test below compares getName, not the local
      // name.
      String elementName = xmlReader.getName();

      while (xmlReader.moveToNextAttribute()) {
         if ("xmlns".equals(xmlReader.getAttributeName())) {
            continue;
         }

         boolean handled = false;
         if (STYLE_NAME_ATTR.indexOf(xmlReader.getLocalName()) == 0) {
            this.styleName = xmlReader.getValue();
            handled = true;
         }

         // Runs only when the bare local name missed, trying the form resolvePrefixedName builds.
         if (!handled && STYLE_NAME_ATTR.indexOf(this.resolvePrefixedName(xmlReader)) == 0) {
            this.styleName = xmlReader.getValue();
         }
      }

      xmlReader.moveToElement();
      if (xmlReader.isEmptyElement()) {
         return;
      }

      // walk the child nodes up to this element's closing node, skipping child elements
      boolean skipped = false;
      // skipped lets the loop test the node skip() moved to, calling read() only when nothing was
      // skipped or input has ended.
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
            && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getName(), elementName))) {
         skipped = false;
         if (xmlReader.getNodeType() == 1) {
            STYLE_NAME_ATTR.indexOf(xmlReader.getName());
            xmlReader.skip();
            skipped = true;
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // A null styleName, as when the attribute was absent, gives an element with no attributes.
      if (this.styleName != null) {
         writer.writeAttribute("text:style-name", this.styleName);
      }

      writer.writeEndElement(false);
   }

   public TextStyleNameElement() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   static {
      STYLE_NAME_ATTR = new AttributeNames(new String[]{"text:style-name"});
   }
}
