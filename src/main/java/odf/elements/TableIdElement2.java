/*
 * Reads and writes an element whose only data is the "table:id" attribute. readContent stores that
 * attribute's text in id and skips every child element. writeContent emits an element carrying
 * just that attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableIdElement2 extends ElementBase {
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("table:id");

   /**
    * readContent leaves this unchanged when no "table:id" attribute is present.
    */
   public String id;

   public TableIdElement2(XmlReader xr) {
      readContent(xr);
   }

   @Override
   public void readContent(XmlReader xr) {
      String startElementName = xr.getElementName();
      while (xr.hasNextAttribute()) {
         if ("xmlns".equals(xr.getAttributeName())) continue;
         boolean recognized = false;
         // The local name is tried first. The name from resolvePrefixedName is tried only when the
         // first lookup matched nothing.
         switch (ATTRIBUTE_NAMES.indexOf(xr.getAttributeLocalName())) {
            case 0:
               id = xr.getAttributeValue();
               recognized = true;
         }
         if (!recognized) {
            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xr))) {
               case 0:
                  id = xr.getAttributeValue();
            }
         }
      }
      xr.moveToContent();
      if (!xr.isEmptyElement()) {
         boolean childProcessed;
         children:
         while (true) {
            childProcessed = false;
            // after skip() the reader already stands on the next node
            while ((childProcessed && !xr.isChildEnd() || xr.hasNext())
                  && (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getElementName(), startElementName))) {
               if (xr.getNodeType() != 1) continue children;
               // The name table holds no child names, so every element child reaches default and
               // is skipped. With no continue children here, the inner loop next tests
               // isChildEnd() on the node skip() left.
               switch (ATTRIBUTE_NAMES.indexOf(xr.getElementName())) {
                  default:
                     xr.skip();
                     childProcessed = true;
               }
            }
            return;
         }
      }
   }

   @Override
   public void writeContent(String elemPrefix, OoxmlRelationshipWriter writer, String elemName) {
      writer.writeStartElement(elemPrefix, elemName, null);
      writer.writeAttribute("table:id", id);
      writer.writeEndElement(false);
   }

   public TableIdElement2() {
      initialize();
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
}
