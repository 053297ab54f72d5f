/*
 * Reads and writes an element with an unsigned idx attribute and optional spPr and extLst
 * children. SERIES_ATTRS mixes both kinds of name: the attribute lookup accepts only position 2
 * and the child lookup only positions 0 and 1. An attribute named spPr is therefore ignored, and a
 * child named idx is skipped.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SeriesIndexElement extends ElementBase {
   public static final AttributeNames SERIES_ATTRS;
   /**
    * Held as a long so the full unsigned 32-bit range fits without a sign.
    */
   public long index;
   public ShapeProperties2 shapeProperties;
   public ExtensionList3 extensionList;

   public SeriesIndexElement(XmlReader xmlReader) {
      this.readContent(xmlReader);
   }

   @Override
   public void readContent(XmlReader xmlReader) {
      String elementName = xmlReader.getLocalName();

      while (xmlReader.moveToNextAttribute()) {
         if ("xmlns".equals(xmlReader.getAttributeName())) {
            continue;
         }

         boolean handled = false;
         if (SERIES_ATTRS.indexOf(xmlReader.getLocalName()) == 2) {
            // The mask keeps the low 32 bits, so a result of -1 becomes 4294967295 rather than a
            // negative index.
            this.index = XmlValues.parseUInt32(xmlReader.getValue()) & 4294967295L;
            handled = true;
         }

         if (!handled && SERIES_ATTRS.indexOf(this.resolvePrefixedName(xmlReader)) == 2) {
            this.index = XmlValues.parseUInt32(xmlReader.getValue()) & 4294967295L;
         }
      }

      xmlReader.moveToElement();
      if (xmlReader.isEmptyElement()) {
         return;
      }

      // read the known child elements up to this element's closing node, skipping unknown ones
      boolean skipped = false;
      // skipped keeps the loop on the node skip() left it at instead of calling read() past it.
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
            && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
         skipped = false;
         if (xmlReader.getNodeType() == 1) {
            int childIndex = SERIES_ATTRS.indexOf(xmlReader.getLocalName());
            // A repeated spPr or extLst replaces the one read earlier.
            switch(childIndex) {
            case 0:
               this.shapeProperties = new ShapeProperties2(xmlReader);
               break;
            case 1:
               this.extensionList = new ExtensionList3(xmlReader);
               break;
            default:
               xmlReader.skip();
               skipped = true;
            }
         }
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // idx is written on every call, as 0 when the attribute was missing; the children follow in
      // the order spPr then extLst, each under the cx prefix.
      writer.writeAttribute("idx", XmlValues.formatUnsignedInt(this.index));
      if (this.shapeProperties != null) {
         this.shapeProperties.writeContent("cx", writer, "spPr");
      }

      if (this.extensionList != null) {
         this.extensionList.writeContent("cx", writer, "extLst");
      }

      writer.writeEndElement(false);
   }

   public SeriesIndexElement() {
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
      SERIES_ATTRS = new AttributeNames(new String[]{"spPr", "extLst", "idx"});
   }
}
