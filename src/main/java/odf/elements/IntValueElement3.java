/*
 * Reads and writes an element whose only data is the integer val attribute; child elements are
 * skipped and text is ignored. ValueFactory declares a build method for producing instances.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IntValueElement3 extends ElementBase {
   /**
    * Stays 0 when no val attribute is read, and is still written as val=0.
    */
   public int value;
   public static final AttributeNames VAL_ATTR;

   public IntValueElement3(XmlReader xmlReader) {
      this.readContent(xmlReader);
   }

   @Override
   public void readContent(XmlReader xmlReader) {
      // The end of the element is found by comparing local names with this one.
      String elementName = xmlReader.getLocalName();

      while (xmlReader.moveToNextAttribute()) {
         if ("xmlns".equals(xmlReader.getAttributeName())) {
            continue;
         }

         boolean handled = false;
         if (VAL_ATTR.indexOf(xmlReader.getLocalName()) == 0) {
            this.value = XmlValues.parseInt(xmlReader.getValue());
            handled = true;
         }

         // The resolvePrefixedName form is tried only when the bare local name did not match.
         if (!handled && VAL_ATTR.indexOf(this.resolvePrefixedName(xmlReader)) == 0) {
            this.value = XmlValues.parseInt(xmlReader.getValue());
         }
      }

      xmlReader.moveToElement();
      if (xmlReader.isEmptyElement()) {
         return;
      }

      // walk the child nodes up to this element's closing node, skipping child elements
      boolean skipped = false;
      // skipped lets the loop test the node skip() left the reader on instead of calling read()
      // again, unless input has ended.
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
            && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
         skipped = false;
         if (xmlReader.getNodeType() == 1) {
            VAL_ATTR.indexOf(xmlReader.getLocalName());
            xmlReader.skip();
            skipped = true;
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // val is written on every call, with no check for whether it was read.
      writer.writeAttribute("val", XmlValues.formatInt(this.value));
      writer.writeEndElement(false);
   }

   public IntValueElement3() {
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
      VAL_ATTR = new AttributeNames(new String[]{"val"});
   }

   public abstract static class ValueFactory extends MemberInfoBase {
      public abstract IntValueElement3 build();
   }
}
