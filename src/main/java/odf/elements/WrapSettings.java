/*
 * Reads and writes an element that sets text-wrapping options: a wrapText choice, left and right
 * distances, and an optional wrapPolygon child. readContent parses the attributes, then keeps a
 * wrapPolygon child and skips every other subtree. setDefaults fills both distances with
 * 4294967295L, which marks them as unset. writeContent omits any distance still holding that
 * value, and writes the polygon only when one exists.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class WrapSettings extends ElementBase {
   /**
    * Index 0 is the child element name and indices 1–3 are attribute names, and the switch cases
    * depend on this order.
    */
   public static final AttributeNames WRAP_ATTRIBUTES = new AttributeNames("wrapPolygon", "wrapText", "distL", "distR");
   public int wrapText;
   /**
    * Both distances hold unsigned 32-bit values widened to long. 4294967295L means the attribute
    * was never read.
    */
   public long distL;
   public long distR;
   public PathElement wrapPolygon;

   /**
    * setDefaults runs first so that distances absent from the input keep the unset marker.
    */
   public WrapSettings(XmlReader reader) {
      this.setDefaults();
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      String elementName = reader.getLocalName();

      while(reader.moveToNextAttribute()) {
         if("xmlns".equals(reader.getPrefix())) {
            continue;
         }

         boolean handled = false;
         switch(WRAP_ATTRIBUTES.indexOf(reader.getQualifiedName())) {
         case 1:
            this.wrapText = WrapTextValues.indexOf(reader.getValue());
            handled = true;
            break;
         case 2:
            // The mask keeps the low 32 bits, so the parsed int is stored as an unsigned value.
            this.distL = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
            handled = true;
            break;
         case 3:
            this.distR = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
            handled = true;
            break;
         default:
            break;
         }

         if(!handled) {
            switch(WRAP_ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
            case 1:
               this.wrapText = WrapTextValues.indexOf(reader.getValue());
               break;
            case 2:
               this.distL = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
               break;
            case 3:
               this.distR = XmlValues.parseUnsignedInt(reader.getValue()) & 4294967295L;
               break;
            default:
               break;
            }
         }
      }

      reader.moveToElement();
      if(reader.isEmptyElement()) {
         return;
      }

      // Node type 1 is a start element, 15 an end element
      boolean skipped = false;
      // When skipped is true, the reader already sits after the skipped subtree, so the loop tests
      // only for end of file.
      while((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
         skipped = false;
         if(reader.getNodeType() != 1) {
            continue;
         }

         // Only a child named wrapPolygon is kept. A later one replaces an earlier one.
         if(WRAP_ATTRIBUTES.indexOf(reader.getLocalName()) == 0) {
            this.wrapPolygon = new PathElement(reader);
            continue;
         }

         reader.skip();
         skipped = true;
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      // wrapText is always written, using its default index 0 when no attribute was read.
      writer.writeAttribute("wrapText", WrapTextValues.nameOf(this.wrapText));
      // For example, if distL is still 4294967295L from setDefaults, the mask leaves it equal to
      // the marker and the attribute is skipped, while a parsed value of 0 is written as "0".
      if((this.distL & 4294967295L) != 4294967295L) {
         writer.writeAttribute("distL", XmlValues.formatLong(this.distL));
      }

      if((this.distR & 4294967295L) != 4294967295L) {
         writer.writeAttribute("distR", XmlValues.formatLong(this.distR));
      }

      if(this.wrapPolygon != null) {
         // The polygon is written with the wp prefix, whatever prefix this element uses.
         this.wrapPolygon.writeContent("wp", writer, "wrapPolygon");
      }
      writer.writeEndElement(false);
   }

   public WrapSettings() {
      initialize();
   }

   @Override
   public void setDefaults() {
      this.wrapText = 0;
      // 4294967295L is the unset marker that writeContent checks for.
      this.distL = 4294967295L;
      this.distR = 4294967295L;
   }

   @Override
   public void initDefaults() {
      // Supplies an empty PathElement, so a wrapPolygon child is written for an object prepared
      // this way.
      this.wrapPolygon = new PathElement();
   }

   @Override
   public void initHandlers() {
   }
}
